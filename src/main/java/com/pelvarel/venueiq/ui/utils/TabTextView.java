/*
 * A TextView that swaps its typeface for a bundled font asset when it is built, using the same
 * style-to-font mapping as HelveticaNeueTextView but without that class's colour handling or
 * custom attributes. Every constructor ends in init, so each inflation path gets the font. Nothing
 * is reapplied after construction, so a typeface set later replaces the chosen font.
 */
package com.pelvarel.venueiq.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TabTextView extends TextView
{

    public TabTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public TabTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TabTextView(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        // The layout editor skips asset loading and keeps whatever typeface is already set.
        if (!isInEditMode())
        {
            Typeface myTypeface = Typeface.DEFAULT;
            // With no typeface from the XML or style, the view gets the Light asset.
            if (getTypeface() == null)
            {
                myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                        "Fonts/GuardianSans-Light.otf");
            }
            else
            {
                // Plain maps to Light, while bold, italic and bold-italic all map to Medium, so
                // italic text loses its slant. Each view loads the asset again.
                switch (getTypeface().getStyle())
                {
                    case Typeface.NORMAL:
                    {
                        myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                                "Fonts/GuardianSans-Light.otf");
                        break;
                    }
                    case Typeface.BOLD:
                    {
                        myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                                "Fonts/GuardianSans-Medium.otf");
                        break;
                    }
                    case Typeface.ITALIC:
                    {
                        myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                                "Fonts/GuardianSans-Medium.otf");
                        break;
                    }
                    case Typeface.BOLD_ITALIC:
                    {
                        myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                                "Fonts/GuardianSans-Medium.otf");
                        break;
                    }
                    // Any other style value falls back to Light.
                    default:
                    {
                        myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                                "Fonts/GuardianSans-Light.otf");

                    }
                }
            }
            setTypeface(myTypeface);
        }

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // It adds nothing to TextView drawing, so the view draws as a plain TextView with the
        // chosen font.
        super.onDraw(canvas);

    }

}
