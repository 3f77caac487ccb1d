/*
 * Keeps the steps in the order they were added and chains three Handler posts per step: start the
 * animation after waitBefore, call modifyAfterAnimation after duration, then schedule the next
 * step after waitAfter. The views field carries the target views from one step to the next, and
 * the index passed along the chain is the only record of progress.
 */
package corn.kita;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

/**
 * Runs AnimationDescriptions one after another on the main thread, timed with a Handler, so a run
 * lasts the sum of its steps' waitBefore, duration and waitAfter; then calls the finish listener.
 */
public class AnimationsRunner {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AnimationDescription> steps = new ArrayList<AnimationDescription>();
	private AnimationsFinishListener finishListener;
	/**
	 * Starts empty, so any steps before the first one that names views act on no views.
	 */
	private View[] views = new View[0];

	/**
	 * The activity the steps animate views of; they run on the main looper.
	 */
	public AnimationsRunner(Activity activity){
	}

	public AnimationsRunner add(AnimationDescription... descriptions){
		for(AnimationDescription d : descriptions){
			steps.add(d);
		}
		return this;
	}

	public AnimationsRunner onFinish(AnimationsFinishListener listener){
		this.finishListener = listener;
		return this;
	}

	public void start(){
		runStep(0);
	}

	/**
	 * The recursion goes through posted Runnables rather than the call stack, so each call returns
	 * at once. An index past the end, including 0 on a runner with no steps, calls the listener
	 * directly without posting.
	 */
	private void runStep(final int index){
		if(index >= steps.size()){
			if(finishListener != null){
				finishListener.exec();
			}
			return;
		}
		final AnimationDescription step = steps.get(index);
		if(step.targetViews != null){
			views = step.targetViews;
		}
		// Copied into a final local so the inner Runnables can use it; the same array gets both
		// the animation and modifyAfterAnimation.
		final View[] targets = views;
		// Example: waitBefore 100, duration 2000 and waitAfter 500 start the next step 2600 ms
		// after this one began.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Animation anim = step.describe();
				if(anim != null){
					anim.setDuration(step.duration);
					// Keeps each view at the animation's end state after it finishes, until
					// modifyAfterAnimation changes it.
					anim.setFillAfter(true);
					for(View v : targets){
						v.startAnimation(anim);
					}
				}
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						for(View v : targets){
							step.modifyAfterAnimation(v);
						}
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								runStep(index + 1);
							}
						}, step.waitAfter);
					}
				}, step.duration);
			}
		}, step.waitBefore);
	}
}
