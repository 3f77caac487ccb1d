/*
 * Holds one step's timing and target views in package-visible fields that AnimationsRunner reads
 * directly, set through chainable setters that return this. Subclasses supply the animation by
 * overriding describe and change each view after it by overriding modifyAfterAnimation.
 */
package corn.kita;

import android.view.View;
import android.view.animation.Animation;

/**
 * One step of an AnimationsRunner. describe() is called when the step begins, after waitBefore
 * ms; modifyAfterAnimation runs for each target view once duration ms have passed, and the next
 * step follows after waitAfter ms. A step that names no target views uses those of the last step
 * that did.
 */
public class AnimationDescription {

	/**
	 * Null until targetViews is called, and the runner only tests for null, so calling
	 * targetViews() with no arguments gives the step no views at all.
	 */
	View[] targetViews;
	/**
	 * All three times default to 0 ms, so a time left unset adds no delay.
	 */
	long waitBefore;
	long duration;
	long waitAfter;

	public AnimationDescription targetViews(View... views){
		this.targetViews = views;
		return this;
	}

	public AnimationDescription waitBefore(long ms){
		this.waitBefore = ms;
		return this;
	}

	public AnimationDescription duration(long ms){
		this.duration = ms;
		return this;
	}

	public AnimationDescription waitAfter(long ms){
		this.waitAfter = ms;
		return this;
	}

	/**
	 * The animation started on each target view, or null for a step that only waits.
	 */
	protected Animation describe(){
		return null;
	}

	protected void modifyAfterAnimation(View v){
	}
}
