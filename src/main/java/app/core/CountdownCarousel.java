package app.core;

import android.os.CountDownTimer;
import android.view.View;

import com.pririra.util.PririraTextView;

/**
 * Turns the pages of a PririraTextView: when the interval is up it goes to the next page (after
 * the last, back to the first) and redraws the view, whose drawing starts the timer again.
 */
public class CountdownCarousel extends CountDownTimer {
    private final PririraTextView textView;
    private final View target;

    public CountdownCarousel(PririraTextView textView, long millisInFuture, long countDownInterval, View target) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.target = target;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (PririraTextView.getPageIndex(textView) >= PririraTextView.getPages(textView).size() - 1) {
            PririraTextView.setPageIndex(textView, 0);
        } else {
            PririraTextView.nextPage(textView);
        }
        target.invalidate();
    }
}
