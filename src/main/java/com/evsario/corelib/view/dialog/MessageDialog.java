/*
 * Builds a custom Android dialog in code: a caption bar, a body that shows either text or a web
 * page, and a row of up to three buttons. All sizes are fixed design numbers scaled through
 * Util.calcResize, and fonts come from ResourceManager. The constructor builds the whole view tree
 * once. Setters then fill in text, choose which buttons are visible and store client listeners.
 * The dialog itself handles clicks, cancel and dismiss, and forwards each to the stored listener.
 * A static list holds each dialog from show until dismiss, so resetDialogLayout can recompute
 * sizes for every visible one.
 */
package com.evsario.corelib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import java.util.ArrayList;

import unnamed.StringDecryptor;

/**
 * Implements the click, dismiss and cancel interfaces itself, so one object receives every button
 * click and lifecycle event and routes each to the matching listener field below.
 */
public class MessageDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
        
    /**
     * Dialogs between show() and onDismiss(). show adds to it, onDismiss removes from it, and
     * resetDialogLayout walks it. Being static, it holds a reference to every open dialog in the
     * process.
     */
    private static ArrayList<MessageDialog> instances = new ArrayList<MessageDialog>();
    /**
     * Caller-defined tag, set through setKey and read through getKey; the class itself never reads
     * it otherwise.
     */
    private String key;
    
    /**
     * Client callbacks. The dialog registers itself with the base Dialog and forwards to these, so
     * each stays null until a setter stores one, and all are nulled again by clearReferences on
     * dismiss.
     */
    private DialogInterface.OnClickListener positiveListener   = null;
    private DialogInterface.OnClickListener negativeListener   = null;
    private DialogInterface.OnClickListener neutralListener   = null;
    private DialogInterface.OnCancelListener cancelListener     = null;
    private DialogInterface.OnDismissListener dismissListener   = null;
    
    /**
     * Top container holding the caption and the body; kept so resetScreenLayout and
     * resetContentView can reinstall it as the dialog content.
     */
    private FrameLayout rootLayout = null;
    
    /**
     * Vertical body. Child 0 is the text view, child 1 the web view and child 2 the button frame;
     * resetScreenLayout depends on that order.
     */
    public LinearLayout m_viewContents = null;
    
    public TextView m_textCaption = null;
    public TextView m_textContents = null;
    public WebView m_webContents = null;
    
    public TextView m_buttonNegative = null;
    public TextView m_buttonPositive = null;
    public TextView m_buttonNeutral = null;
    /**
     * Divider between the negative and positive halves. It is shown with either of those buttons
     * and hidden when the neutral button takes the full row.
     */
    public View     m_viewVLine         = null;
    
    /**
     * View ids given to the three buttons; onClick switches on them to choose the listener and the
     * DialogInterface.BUTTON_ constant it passes on.
     */
    public final int BUTTON_NEGATIVE_ID = 100;
    public final int BUTTON_POSITIVE_ID = 200;
    public final int BUTTON_NEUTRAL_ID = 300;

    public MessageDialog(Context context) {
        // The custom theme goes to the base constructor first; buildLayout then installs the view
        // tree as content.
        super(context, R.style.Theme_CustomMessageDialog);
        
        buildLayout( context );
        
        // Touches outside the dialog do not cancel it. Cancelable is left at its default, so the
        // back key still cancels it and reaches onCancel.
        this.setCanceledOnTouchOutside( false );
    }
    
    /**
     * Creates every view once. The caption is 384 by 60 design units at the top, and the body is
     * placed 56 down, against the caption's 60, so they overlap. The body holds the text, the
     * hidden web view and the button row.
     */
    private void buildLayout( Context context ) {
        Typeface typeFont = ResourceManager.getFont();
        
        rootLayout = new FrameLayout( context );
        
        m_textCaption = new TextView( context );
        m_textCaption.setBackgroundDrawable( ResourceManager.getSingleNineImage( StringDecryptor.decrypt(2048925645, -547443852, new byte[]{}, -1857104905) ) );
        m_textCaption.setTypeface( ResourceManager.getFontBold() );
        m_textCaption.setTextColor( Color.rgb(0xff, 0xff, 0xff) );
        m_textCaption.setTextSize( TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(5) );
        m_textCaption.setGravity( Gravity.CENTER );
        
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams( Util.calcResize(384, 1), Util.calcResize(60, 0), Gravity.TOP | Gravity.CENTER_HORIZONTAL );
        rootLayout.addView( m_textCaption, params );        
        
        m_viewContents = new LinearLayout( context );
        m_viewContents.setOrientation( LinearLayout.VERTICAL );
        m_viewContents.setGravity( Gravity.CENTER_HORIZONTAL );
        m_viewContents.setBackgroundDrawable( ResourceManager.getSingleNineImage( StringDecryptor.decrypt(new byte[]{}, 1026616989, 1044487088, 1848276705) ) );
        // The body has a minimum of 190 design units, and the text view adds its own 127-unit
        // minimum, so a one-line message still gives a dialog of fixed height.
        m_viewContents.setMinimumHeight( Util.calcResize(190, 0) );
        
        m_textContents = new TextView( context );
        m_textContents.setTypeface( typeFont );
        m_textContents.setTextColor( Color.rgb(0x44, 0x44, 0x44) );
        m_textContents.setTextSize( TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(0) );
        m_textContents.setGravity( Gravity.CENTER );
        m_textContents.setSingleLine( false );
        m_textContents.setMinHeight( Util.calcResize(127, 0) );
        
        LinearLayout.LayoutParams params2;
        params2 = new LinearLayout.LayoutParams( Util.calcResize(384, 1), ViewGroup.LayoutParams.WRAP_CONTENT );        
        m_viewContents.addView( m_textContents, params2 );
        
        m_webContents = new WebView( context );
        // Starts GONE; only setContentWebView shows it, swapping it with the text view.
        m_webContents.setVisibility( View.GONE );
        
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams( Util.calcResize(344, 1), Util.calcResize(150, 0) );
        // A width of 344 plus a left margin of 20 leaves 20 on the right inside the 384-wide body
        // (20 + 344 + 20 = 384).
        params3.leftMargin = Util.calcResize(20, 1);
        
        m_viewContents.addView( m_webContents, params3 );
        
        FrameLayout formButtons = new FrameLayout( context );
        
        View viewHLine = new View( context );
        viewHLine.setBackgroundColor( Color.rgb(0xcf, 0xcf, 0xcf) );
        
        m_viewVLine = new View( context );
        m_viewVLine.setBackgroundColor( Color.rgb(0xcf, 0xcf, 0xcf) );
        
        FrameLayout.LayoutParams paramsCommon;
        // One-pixel horizontal rule across the top of the button row.
        paramsCommon = new FrameLayout.LayoutParams( Util.calcResize(384, 1), 1, Gravity.TOP );
        formButtons.addView( viewHLine, paramsCommon );
        
        // One-pixel vertical rule, 63 units high, at x = 192, the midpoint of 384, splitting the
        // negative and positive halves.
        paramsCommon = new FrameLayout.LayoutParams( 1, Util.calcResize(63, 0), Gravity.TOP | Gravity.LEFT );
        paramsCommon.leftMargin = Util.calcResize(192, 1);
        formButtons.addView( m_viewVLine, paramsCommon );
        
        m_buttonNegative = new TextView( context );
        m_buttonNegative.setTypeface( typeFont );
        m_buttonNegative.setTextColor( Color.rgb(0x00, 0x00, 0x00) );;
        m_buttonNegative.setTextSize( TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2) );
        m_buttonNegative.setGravity( Gravity.CENTER );
        m_buttonNegative.setPadding( 0, 0, 0, 0 );
        m_buttonNegative.setId( BUTTON_NEGATIVE_ID );
        m_buttonNegative.setBackgroundColor( Color.TRANSPARENT );
        
        // Left half, 192 wide. Its height is one less than the row, with topMargin 1, so the
        // button sits below the horizontal rule instead of covering it.
        paramsCommon = new FrameLayout.LayoutParams( Util.calcResize(192, 1), Util.calcResize(63, 0)-1, Gravity.TOP | Gravity.LEFT );
        paramsCommon.topMargin  = 1;
        formButtons.addView( m_buttonNegative, paramsCommon );
        
        m_buttonPositive = new TextView( context );
        m_buttonPositive.setTypeface( typeFont );
        m_buttonPositive.setTextColor( Color.rgb(0x00, 0x00, 0x00) );;
        m_buttonPositive.setTextSize( TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2) );
        m_buttonPositive.setGravity( Gravity.CENTER );
        m_buttonPositive.setPadding( 0, 0, 0, 0 );
        m_buttonPositive.setId( BUTTON_POSITIVE_ID );
        m_buttonPositive.setBackgroundColor( Color.TRANSPARENT );
        
        // Right-aligned and one pixel narrower than half, so the rule at x = 192 stays uncovered.
        // If 384 and 192 scale to themselves, negative covers pixels 0 to 191, the rule is 192,
        // and positive covers 193 to 383.
        paramsCommon = new FrameLayout.LayoutParams( Util.calcResize(192, 1)-1, Util.calcResize(63, 0)-1, Gravity.TOP | Gravity.RIGHT );
        paramsCommon.topMargin  = 1;
        formButtons.addView( m_buttonPositive, paramsCommon );
        
        m_buttonNeutral = new TextView( context );
        m_buttonNeutral.setTypeface( typeFont );
        m_buttonNeutral.setTextColor( Color.rgb(0x00, 0x00, 0x00) );;
        m_buttonNeutral.setTextSize( TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2) );
        m_buttonNeutral.setGravity( Gravity.CENTER );
        m_buttonNeutral.setPadding( 0, 0, 0, 0 );
        m_buttonNeutral.setId( BUTTON_NEUTRAL_ID );
        m_buttonNeutral.setBackgroundColor( Color.TRANSPARENT );
        
        // Neutral spans the full row over both halves. setNeutralButton hides the other two
        // buttons and the divider, and setting either of those hides neutral.
        paramsCommon = new FrameLayout.LayoutParams( Util.calcResize(384, 1), Util.calcResize(63, 0)-1, Gravity.TOP | Gravity.LEFT );
        paramsCommon.topMargin  = 1;
        formButtons.addView( m_buttonNeutral, paramsCommon );
        
        LinearLayout.LayoutParams paramsForm;
        paramsForm = new LinearLayout.LayoutParams( Util.calcResize(384, 1), Util.calcResize(63, 0) );
        m_viewContents.addView( formButtons, paramsForm );
        
        FrameLayout.LayoutParams paramsContents;
        paramsContents = new FrameLayout.LayoutParams( Util.calcResize(384, 1), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT );
        paramsContents.topMargin = Util.calcResize(56, 0);
        rootLayout.addView( m_viewContents, paramsContents );
        
        // Calls super.setContentView directly because setContentView(View) is overridden below to
        // do nothing.
        super.setContentView( rootLayout, new FrameLayout.LayoutParams( Util.calcResize(384, 1), ViewGroup.LayoutParams.WRAP_CONTENT ) );
        // Points the base Dialog's dismiss and cancel hooks at this object. The public setters are
        // overridden to store client listeners in fields instead, so callers cannot displace these
        // internal handlers.
        super.setOnDismissListener( this );
        super.setOnCancelListener( this );
    }

    /**
     * Drops the listeners and the root layout after dismissal; the child view fields stay set.
     */
    private void clearReferences() {
        positiveListener = null;
        negativeListener = null;
        neutralListener = null;
        cancelListener = null;
        dismissListener = null;
        rootLayout = null;
    }    
    
    /**
     * Reruns resetScreenLayout on each registered dialog that is still showing, so current
     * Util.calcResize and ResourceManager values take effect. Any exception inside the loop is
     * swallowed and ends the walk for the remaining dialogs.
     */
    public static void resetDialogLayout() {
        if ( instances == null || instances.size() <= 0 )
            return;
        
        try { 
            for ( MessageDialog d : instances ) {
                if ( d.isShowing() )
                    d.resetScreenLayout();
            }
        } catch ( Exception ex ) { }
    }
    
    public String getKey() {
        return key;
    }
    
    @Override
    public void onCancel( DialogInterface dialog ) {        
        if ( cancelListener != null )
            cancelListener.onCancel( dialog );
    }
    
    @Override
    public void onClick( View v ) {    
        switch ( v.getId() ) {
        case BUTTON_NEGATIVE_ID:
            if ( negativeListener != null ) {
                negativeListener.onClick( this, DialogInterface.BUTTON_NEGATIVE ); 
                return;
            }
            break;
        case BUTTON_POSITIVE_ID:
            if ( positiveListener != null ) {
                positiveListener.onClick( this, DialogInterface.BUTTON_POSITIVE );
                return;
            }
            break;
        case BUTTON_NEUTRAL_ID:
            if ( neutralListener != null ) {
                neutralListener.onClick( this, DialogInterface.BUTTON_NEUTRAL );
                return;
            }
            break;
        default:
            return;
        }
        
        // no listener set for the pressed button: just close
        dismiss();
    }
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }
    
    @Override
    public void onDismiss( DialogInterface dialog ) {
        if ( dismissListener != null )
            dismissListener.onDismiss( dialog );
        
        try {
            instances.remove( this );
        } catch ( Exception ex ) { }
        
        clearReferences();
    }
    
    /**
     * Reinstalls the root layout with the given raw pixel width and height, instead of the scaled
     * 384 by wrap-content used elsewhere.
     */
    public void resetContentView( int width, int height ) {        
        super.setContentView( rootLayout, new FrameLayout.LayoutParams( width, height ) );
    }
    
    /**
     * Recomputes every font size and layout parameter from current ResourceManager and
     * Util.calcResize values, repeating the numbers in buildLayout. A size changed in one method
     * must be changed in the other to match.
     */
    public void resetScreenLayout() {
        m_textCaption.setTextSize( TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(5) );
        
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams( Util.calcResize(384, 1), Util.calcResize(60, 0), Gravity.TOP | Gravity.CENTER_HORIZONTAL );
        m_textCaption.setLayoutParams( params );
        
        params = new FrameLayout.LayoutParams( Util.calcResize(384, 1), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT );
        params.topMargin = Util.calcResize(56, 0);
        m_viewContents.setLayoutParams( params );
        m_viewContents.setMinimumHeight( Util.calcResize(190, 0) );
        
        m_textContents.setTextSize( TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(0) );
        m_textContents.setMinHeight( Util.calcResize(127, 0) );
        m_textContents.setLayoutParams( new LinearLayout.LayoutParams( Util.calcResize(384, 1), ViewGroup.LayoutParams.WRAP_CONTENT ) );
        
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams( Util.calcResize(344, 1), Util.calcResize(150, 0) );
        params3.leftMargin = Util.calcResize(20, 1);
        
        m_webContents.setLayoutParams( params3 );
        
        m_buttonNegative.setTextSize( TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2) );        
        params = new FrameLayout.LayoutParams( Util.calcResize(192, 1), Util.calcResize(63, 0)-1, Gravity.TOP | Gravity.LEFT );
        params.topMargin  = 1;
        m_buttonNegative.setLayoutParams( params );
        
        m_buttonPositive.setTextSize( TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2) );
        params = new FrameLayout.LayoutParams( Util.calcResize(192, 1)-1, Util.calcResize(63, 0)-1, Gravity.TOP | Gravity.RIGHT );
        params.topMargin  = 1;
        m_buttonPositive.setLayoutParams( params );
        
        m_buttonNeutral.setTextSize( TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2) );
        params = new FrameLayout.LayoutParams( Util.calcResize(384, 1), Util.calcResize(63, 0)-1, Gravity.TOP | Gravity.LEFT );
        params.topMargin  = 1;
        m_buttonNeutral.setLayoutParams( params );
        
        // reset layout
        if ( m_viewContents.getChildCount() >= 3 ) {
            // Index 2 is the button frame, added after the text and web views in buildLayout; its
            // child 0 is the horizontal rule. The count check above guards this cast.
            FrameLayout buttonLayout = (FrameLayout)m_viewContents.getChildAt( 2 );
            View viewHLine = buttonLayout.getChildAt( 0 );
            
            params = new FrameLayout.LayoutParams( Util.calcResize(384, 1), 1, Gravity.TOP );
            FrameLayout.LayoutParams paramsVLine = new FrameLayout.LayoutParams( 1, Util.calcResize(63, 0), Gravity.TOP | Gravity.LEFT );
            paramsVLine.leftMargin = Util.calcResize(192, 1);
            
            viewHLine.setLayoutParams( params );
            m_viewVLine.setLayoutParams( paramsVLine );
            buttonLayout.setLayoutParams( new LinearLayout.LayoutParams( Util.calcResize(384, 1), Util.calcResize(63, 0) ) );
        }
        
        // Reinstalls the root with the newly scaled width, just as buildLayout does.
        super.setContentView( rootLayout, new FrameLayout.LayoutParams( Util.calcResize(384, 1), ViewGroup.LayoutParams.WRAP_CONTENT ) );
    }
    
    /**
     * The width is in design units and scaled here, unlike setMessgaePadding, which takes raw
     * pixels.
     */
    public void setContentMinimumWidth( int width ) {
        if ( m_textContents == null )
            return;
        m_textContents.setMinimumWidth( Util.calcResize(width, 1) );
    }
    
    @Override
    public void setContentView( View view ) { }
    
    /**
     * Builds a page address by placing the page name between two decrypted fragments. It then asks
     * FileIOUtil whether that path opens as a stream from external storage. If it does, one prefix
     * and the app file path are prepended; otherwise a different prefix is prepended.
     */
    public void setContentWebView( String page, int width, int height ) {
        String url = StringDecryptor.decrypt(new byte[0], 828639691, -407456629, 1738565335);
        
        url  = StringDecryptor.decrypt(1967936872, 1745843333, 1096183579, new byte[]{})
             + page
             + StringDecryptor.decrypt(new byte[]{}, -1202437865, -513240276, -316266808);
        
        FileIOUtil fi = FileIOUtil.getInstance( getContext() );
	    if ( fi.getInputStreamFromSD( url ) == null ) {
	    	url = StringDecryptor.decrypt(557009580, 1715599606, -169218540, -422231272, new byte[]{})+url;
	    } else {
	    	url = StringDecryptor.decrypt(new byte[]{}, -2030182319, -859440171, 1679355064, -1037150874)+fi.getAppFilePath()+url;
	    }
        
        // The text and web bodies are exclusive: the text view goes GONE so only the page shows.
        m_textContents.setVisibility( View.GONE );
        m_webContents.setVisibility( View.VISIBLE );
        m_webContents.loadUrl( url );     
    }
    
    public void setKey( String key ) {
        this.key = key;
    }
    
    /**
     * The message passes through String.valueOf and trim, so a null message shows as the text
     * null, and leading or trailing whitespace and blank lines are dropped.
     */
    public void setMessage( CharSequence message ) {
        if ( m_textContents == null )
            return;
        
        m_textContents.setText( String.valueOf( message ).trim() );
    }
    
    public void setMessageGravity( int gravity ) {
        if ( m_textContents == null )
            return;
        
        m_textContents.setGravity( gravity );
    }
    
    /**
     * Takes raw pixel padding. setTitle overwrites this padding, so call this after setTitle for
     * it to stay.
     */
    public void setMessgaePadding( int left, int top, int right, int bottom ) {
        if ( m_textContents == null )
            return;
        
        m_textContents.setPadding( left, top, right, bottom );
    }
    
    /**
     * A null text, or text equal to the decrypted constant also used by setTitle and the other
     * button setters, hides the button and drops its listener. Otherwise the text is shown between
     * two copies of another decrypted string, the dialog becomes the click handler, the divider
     * shows and neutral is hidden.
     */
    public void setNegativeButton( String text, DialogInterface.OnClickListener listener ) {
        if ( m_buttonNegative == null )
            return;
        
        if ( text != null && text.equals( StringDecryptor.decrypt(new byte[0], 828639691, -407456629, 1738565335) ) == false ) {
            m_buttonNegative.setVisibility( View.VISIBLE );
            m_buttonNegative.setText( StringDecryptor.decrypt(-1246347450, new byte[]{-31}, -1787284812, -216948621, -2136310136)+text+StringDecryptor.decrypt(-1246347450, new byte[]{-31}, -1787284812, -216948621, -2136310136) );            
            m_buttonNegative.setOnClickListener( this );
            negativeListener = listener;
            m_viewVLine.setVisibility( View.VISIBLE );
            m_buttonNeutral.setVisibility( View.GONE );
        }
        else {
            m_buttonNegative.setVisibility( View.GONE );
            negativeListener = null;
        }
    }
    
    /**
     * Neutral takes the whole row, so showing it hides negative, positive and the divider. Order
     * matters: positive then neutral leaves only neutral visible. Neutral then positive shows
     * positive and hides neutral, while negative stays hidden until it is set again.
     */
    public void setNeutralButton( String text, DialogInterface.OnClickListener listener ) {
        if ( m_buttonNeutral == null )
            return;
        
        if ( text != null && text.equals( StringDecryptor.decrypt(new byte[0], 828639691, -407456629, 1738565335) ) == false ) {
            m_buttonNeutral.setVisibility( View.VISIBLE );
            m_buttonNeutral.setText( StringDecryptor.decrypt(-1246347450, new byte[]{-31}, -1787284812, -216948621, -2136310136)+text+StringDecryptor.decrypt(-1246347450, new byte[]{-31}, -1787284812, -216948621, -2136310136) );            
            m_buttonNeutral.setOnClickListener( this );
            neutralListener = listener;
            m_viewVLine.setVisibility( View.GONE );
            m_buttonNegative.setVisibility( View.GONE );
            m_buttonPositive.setVisibility( View.GONE );
        }
        else {
            m_buttonNeutral.setVisibility( View.GONE );
            neutralListener = null;
        }
    }
    
    @Override
    public void setOnCancelListener( DialogInterface.OnCancelListener listener ) {
        cancelListener = listener;
    }
    
    @Override
    public void setOnDismissListener( DialogInterface.OnDismissListener listener ) {
        dismissListener = listener;
    }
    
    /**
     * Same rules as setNegativeButton, applied to the right half.
     */
    public void setPositiveButton( String text, DialogInterface.OnClickListener listener ) {
        if ( m_buttonPositive == null )
            return;
                
        if ( text != null && text.equals( StringDecryptor.decrypt(new byte[0], 828639691, -407456629, 1738565335) ) == false ) {
            m_buttonPositive.setVisibility( View.VISIBLE );
            m_buttonPositive.setText( StringDecryptor.decrypt(-1246347450, new byte[]{-31}, -1787284812, -216948621, -2136310136)+text+StringDecryptor.decrypt(-1246347450, new byte[]{-31}, -1787284812, -216948621, -2136310136) );            
            m_buttonPositive.setOnClickListener( this );
            positiveListener = listener;
            m_viewVLine.setVisibility( View.VISIBLE );
            m_buttonNeutral.setVisibility( View.GONE );
        }
        else {
            m_buttonPositive.setVisibility( View.GONE );
            positiveListener = null;
        }
    }
    
    /**
     * Disabling clears both clickable and enabled, so onClick is not reached. It also sets the
     * background drawable's alpha to 0x64 (100 of 255, about 39%) instead of 0xFF. It reads the
     * background set in buildLayout.
     */
    public void setPositiveButtonEnable( boolean enable ) {
        if ( m_buttonPositive == null )
            return;
        
        m_buttonPositive.setClickable( enable );
        m_buttonPositive.setEnabled( enable );
        
        int alpha = enable ? 0xFF : 0x64;
        m_buttonPositive.getBackground().setAlpha( alpha );
    }
    
    @Override
    public void setTitle( CharSequence title ) {
        if ( m_textCaption == null )
            return;
        
        if ( title != null && title.equals( StringDecryptor.decrypt(new byte[0], 828639691, -407456629, 1738565335) ) == false ) {
            m_textCaption.setVisibility( View.VISIBLE );
            float fontSize = ResourceManager.getFontSize( String.valueOf( title ).trim(), Util.calcResize(384, 1)-Util.calcResize(25, 1), 5 );
            m_textCaption.setTextSize( TypedValue.COMPLEX_UNIT_PX, fontSize );
            m_textCaption.setText( String.valueOf( title ).trim() );
            m_textContents.setPadding( Util.calcResize(20, 1), Util.calcResize(20, 1), Util.calcResize(20, 1), Util.calcResize(20, 1) );
        } else {
            m_textCaption.setVisibility( View.GONE );
            m_textContents.setPadding( Util.calcResize(20, 1), Util.calcResize(40, 1), Util.calcResize(20, 1), Util.calcResize(40, 1) );
        }
        
        // Reapplies the same body background that buildLayout set.
        m_viewContents.setBackgroundDrawable( ResourceManager.getSingleNineImage( StringDecryptor.decrypt(new byte[]{}, 1026616989, 1044487088, 1848276705) ) );        
    }
    
    public void setTitleGravity( int gravity ) {
        if ( m_textCaption == null )
            return;
        
        m_textCaption.setGravity( gravity );
    }
    
    @Override
    public void show() {
        super.show();
        
        try {
            instances.add( this );
        } catch ( Exception ex ) { }
    }
}
