/*
 * Keeps one Matrix as the image transform and updates it from raw touch events. While a single
 * pointer is down, each move adds that pointer's change in position as a translation; once a
 * second pointer is down, each move scales by the ratio of the new finger distance to the last
 * one. The pinching flag and the last point and distance fields carry state between events, and
 * every move applies the matrix with setImageMatrix.
 */
package corn.kita;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The operation screen's image: one finger drags it, two fingers pinch it larger or smaller
 * about their midpoint, both through the image matrix.
 */
public class MatrixImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private float lastX;
	private float lastY;
	private float lastDistance;
	private boolean pinching;

	public MatrixImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		// setImageMatrix only affects drawing under the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		switch(event.getActionMasked()){
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			pinching = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(event);
			// Two fingers at the same spot give a distance of 0, which the scale ratio below
			// divides by, so the gesture is then not treated as a pinch.
			pinching = lastDistance > 0f;
			break;
		case MotionEvent.ACTION_MOVE:
			if(pinching && event.getPointerCount() >= 2){
				float d = distance(event);
				if(d > 0f){
					float midX = (event.getX(0) + event.getX(1)) / 2;
					float midY = (event.getY(0) + event.getY(1)) / 2;
					// Example: fingers that were 100 px apart and are now 150 px apart scale the
					// image by 1.5 about their midpoint, and 150 becomes the base for the next
					// move.
					matrix.postScale(d / lastDistance, d / lastDistance, midX, midY);
					lastDistance = d;
				}
			}else if(!pinching){
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays takes over the drag from where it is.
			int rest = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(rest);
			lastY = event.getY(rest);
			pinching = false;
			break;
		}
		// Always consuming the event keeps the later MOVE and UP events of the gesture coming to
		// this view.
		return true;
	}

	private float distance(MotionEvent event){
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
