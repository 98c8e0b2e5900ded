package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text field under a floating label that shows its hint. The hint and input type can be given
 * in XML with android:hint and android:inputType.
 */
public class FloatingEditText extends LinearLayout
{
    // obtainStyledAttributes needs the attributes in ascending id order
    private static final int[] ATTRS = { android.R.attr.hint, android.R.attr.inputType };

    private final TextView floatingText;
    private final EditText editText;

    public FloatingEditText( Context context )
    {
        this( context, null );
    }

    public FloatingEditText( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        setOrientation( VERTICAL );
        floatingText = new TextView( context );
        editText = new EditText( context );
        addView( floatingText );
        addView( editText );

        TypedArray a = context.obtainStyledAttributes( attrs, ATTRS );
        floatingText.setText( a.getString( 0 ) );
        editText.setInputType( a.getInt( 1, InputType.TYPE_CLASS_TEXT ) );
        a.recycle();
    }

    public EditText getEditText()
    {
        return editText;
    }

    /**
     * Never null: an empty field gives "".
     */
    public String getText()
    {
        return editText.getText().toString();
    }

    public void setText( String text )
    {
        editText.setText( text );
    }

    public int getInputType()
    {
        return editText.getInputType();
    }

    public void setInputType( int inputType )
    {
        editText.setInputType( inputType );
    }

    public String getHint()
    {
        return floatingText.getText().toString();
    }

    public void setHint( String hint )
    {
        floatingText.setText( hint );
    }
}
