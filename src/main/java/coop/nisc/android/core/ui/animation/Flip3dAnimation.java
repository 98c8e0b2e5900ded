package coop.nisc.android.core.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

/**
 * Turns a view half a turn about its vertical axis through (centerX, centerY). Halfway, when the
 * view is edge on, the graph side and the details side swap: from the graph to the details when
 * graphVisible, back otherwise.
 */
public class Flip3dAnimation extends Animation
{
    private static final long DURATION = 500;

    private final ViewAnimator graphSide;
    private final ViewGroup detailsSide;
    private final int centerX;
    private final int centerY;
    private final boolean graphVisible;
    private Camera camera;
    private boolean swapped;

    public Flip3dAnimation( ViewAnimator graphSide, ViewGroup detailsSide, int centerX, int centerY, boolean graphVisible )
    {
        this.graphSide = graphSide;
        this.detailsSide = detailsSide;
        this.centerX = centerX;
        this.centerY = centerY;
        this.graphVisible = graphVisible;
        setDuration( DURATION );
        setFillAfter( false );
        setInterpolator( new AccelerateDecelerateInterpolator() );
    }

    @Override
    public void initialize( int width, int height, int parentWidth, int parentHeight )
    {
        super.initialize( width, height, parentWidth, parentHeight );
        camera = new Camera();
    }

    @Override
    protected void applyTransformation( float interpolatedTime, Transformation t )
    {
        if( interpolatedTime >= 0.5f && !swapped )
        {
            swapped = true;
            graphSide.setVisibility( graphVisible ? View.GONE : View.VISIBLE );
            detailsSide.setVisibility( graphVisible ? View.VISIBLE : View.GONE );
        }
        // The second half turns back from the other edge, so the new side is not mirrored.
        float degrees = interpolatedTime < 0.5f ? 180 * interpolatedTime : 180 * interpolatedTime - 180;
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY( degrees );
        camera.getMatrix( matrix );
        camera.restore();
        matrix.preTranslate( -centerX, -centerY );
        matrix.postTranslate( centerX, centerY );
    }
}
