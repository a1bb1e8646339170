package drfn.chart.util;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the shared state and helpers of a chart library (drfn.chart, not available): dp to
 * pixels, bold text in a view tree, and the compare-chart series visibility that the compare
 * editor reads (compareChecks) and sets through the chart frame (_mainFrame).
 */
public final class COMUtil {

    /** The chart frame's part that the compare editor uses. */
    public static final class MainFrame {
        public void setVisibleCompareDataIndex(boolean visible, int index) {
            if (index >= 0 && index < compareChecks.length) {
                compareChecks[index] = visible;
            }
        }
    }

    public static boolean[] compareChecks = new boolean[5];
    public static MainFrame _mainFrame = new MainFrame();

    private COMUtil() {
    }

    public static float getPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static void setGlobalFontBold(View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        } else if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                setGlobalFontBold(g.getChildAt(i));
            }
        }
    }
}
