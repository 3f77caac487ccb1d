/*
 * Plays short motion sequences on a view (small bounces, drops, sideways sways, slight turns and
 * scales) while switching the image shown in RuriMain.MainImage. Each public ac* method first
 * shows a starting drawable, then queues several steps through animeMove, animeRotate or
 * animeScale. Each of those builds a fresh AnimationsRunner holding one AnimationDescription and
 * starts it at once. The steps of one sequence differ by rising waitBefore values. A step's finish
 * listener swaps in a drawable when its resId is nonzero, and that is how the last step shows
 * RuriMain.MainId. Each ac* method finally stores a total time figure in RuriMain.revise, built
 * from WAIT plus that sequence's delays.
 */
package corn.kita;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class RuriAnimation extends Activity {

	/**
	 * Base term of every total stored in RuriMain.revise; acChange and acChangeScale add only half
	 * of it, 350.
	 */
	private final int WAIT = 700;
    /**
     * Interpolator codes for applyInterpolator; 2, 3 and 4 are matched there as literals, and LINER
     * (6) or any other value falls to the default case.
     */
    private final int ACC_DEC = 0;
    private final int ACC = 1;
    private final int DEC = 5;
    private final int LINER = 6;
	
	/**
	 * Shared by every describe(): it is assigned first and then read by applyInterpolator.
	 */
	private Animation anim ;
	/**
	 * Replaced by every animeMove, animeRotate or animeScale call, so after a sequence it holds
	 * only the runner of its last step.
	 */
	private AnimationsRunner anim_runner;
	/**
	 * Used for every drawable lookup, both the immediate ones in the ac* methods and the ones made
	 * later by finish listeners.
	 */
	private Resources res;
	
	/**
	 * Package-private; it fills only res, and the instance itself is what each AnimationsRunner is
	 * built with.
	 */
	RuriAnimation(Resources r){
		this.res = r;
	}
	
	/**
	 * Builds and starts one translation step. Because of RELATIVE_TO_SELF the from/to values are
	 * fractions of the view's own size, so -0.02f means 2% of its height upward.
	 */
	private void animeMove(View view, final float fromXValue, final float toXValue, final float fromYValue,
			final float toYValue, final int waitBefore, final int duration, final int waitAfter, final int interpolator, final int resId){
		anim_runner = new AnimationsRunner(this)
			.add(new AnimationDescription().targetViews(view), 
				new AnimationDescription() {
					@Override
					protected Animation describe() {
						anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF, toXValue, 
				                Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
						
						// applyInterpolator reads the field anim, so the assignment above must come
						// first.
						anim = applyInterpolator(interpolator);
						return anim;
					}
				}.waitBefore(waitBefore)
				.duration(duration)
				.waitAfter(waitAfter))
			.onFinish(new AnimationsFinishListener() {
					@Override
					protected void exec(){
						// Zero means no image change; most intermediate steps pass 0, and only
						// steps that must switch the image pass a drawable id.
						if(resId != 0){
							RuriMain.MainImage.setImageDrawable(res.getDrawable(resId));
						}
					}
				});
			
		anim_runner.start();

	}
	
	/**
	 * Builds one step that moves and turns the view together: a translation plus a rotation about
	 * a pivot given as fractions of the view's width and height.
	 */
	private void animeRotate(View view, final float fromXValue, final float toXValue, final float fromYValue, 
			final float toYValue, final float fromDegrees, final float toDegrees, final float pivotXValue, final float pivotYValue,
			final int waitBefore, final int duration, final int waitAfter, final int interpolator, final int resId){
		anim_runner = new AnimationsRunner(this)
			.add(new AnimationDescription().targetViews(view), 
				new AnimationDescription() {
					@Override
					protected Animation describe() {
						final Animation anim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF, toXValue, 
				                Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
						
						// Only the rotation gets the requested interpolator, because
						// applyInterpolator acts on the field anim; anim1 keeps its default one.
						anim = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, pivotXValue, 
								Animation.RELATIVE_TO_SELF, pivotYValue);
						anim = applyInterpolator(interpolator);
						
						// false keeps each child's own interpolator instead of sharing the set's,
						// so the rotation's interpolator stays in effect.
						AnimationSet set = new AnimationSet(false);
						anim = applyInterpolator(interpolator);

						set.addAnimation(anim1);
						set.addAnimation(anim);
						return set;
					}
				}.waitBefore(waitBefore)
				.duration(duration)
				.waitAfter(waitAfter))
			.onFinish(new AnimationsFinishListener() {
					@Override
					protected void exec(){
						if(resId != 0){
							RuriMain.MainImage.setImageDrawable(res.getDrawable(resId));
						}
					}
				});
			
		anim_runner.start();
		
	}
	
	/**
	 * Builds one scale step. 1 is the view's own size, and the pivot is a fraction of its size, so
	 * a pivot of 0.5f, 1f scales about the bottom centre.
	 */
	private void animeScale(View view, final float fromXValue, final float toXValue, final float fromYValue, 
			final float toYValue, final float pivotXValue, final float pivotYValue,
			final int waitBefore, final int duration, final int waitAfter, final int interpolator, final int resId){
		anim_runner = new AnimationsRunner(this)
			.add(new AnimationDescription().targetViews(view), 
				new AnimationDescription() {
					@Override
					protected Animation describe() {
						anim = new ScaleAnimation(fromXValue, toXValue, fromYValue, toYValue, Animation.RELATIVE_TO_SELF, 
								pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
						
						anim = applyInterpolator(interpolator);
						return anim;
					}
				}.waitBefore(waitBefore)
				.duration(duration)
				.waitAfter(waitAfter))
			.onFinish(new AnimationsFinishListener() {
					@Override
					protected void exec(){
						if(resId != 0){
							RuriMain.MainImage.setImageDrawable(res.getDrawable(resId));
						}
					}
				});
			
		anim_runner.start();

	}
	
	/**
	 * Changes and returns the very object the field anim holds at call time, so each describe()
	 * must assign anim just before calling it.
	 */
	private Animation applyInterpolator(int interpolator){
		switch (interpolator){
	    case ACC_DEC:
	    	anim.setInterpolator(new AccelerateDecelerateInterpolator());
	        break;
	    case ACC:
	    	anim.setInterpolator(new AccelerateInterpolator());
	        break;
	    case 2:
        	anim.setInterpolator(new AnticipateInterpolator());
            break;
	    case 3:
        	anim.setInterpolator(new AnticipateOvershootInterpolator());
            break;
	    case 4:
        	anim.setInterpolator(new BounceInterpolator());
            break;
	    case DEC:
	    	anim.setInterpolator(new DecelerateInterpolator());
	        break;
	    default:
	    	anim.setInterpolator(new LinearInterpolator());
	    	break;
		}
		
		return anim;
	}
	
	
	// いちちち・・・
    public void acBound(View view, int initImageId, int waitAfter){
        // The starting drawable shows at once. Then the view rises 2% of its height over 80 with
        // ACC, and from waitBefore 85 drops back over 80 with DEC. The last step carries waitAfter
        // and RuriMain.MainId. revise is 700 + waitAfter, for example 900 for waitAfter 200.
        RuriMain.MainImage.setImageDrawable(res.getDrawable(initImageId));

        //上に移動
        animeMove(view, 0f, 0f, 0f, -0.02f, 0, 80, 0, ACC, 0);
        //下に移動→次パターンへ
        animeMove(view, 0f, 0f, -0.02f, 0f, 85, 2 * 40, waitAfter, DEC, RuriMain.MainId);
        
        //総時間算出
        RuriMain.revise = (WAIT + waitAfter);      
    }
    
    // バウンドが2回
    public void acBound2(View view, int initImageId, int waitAfter){
        // Two bounces of 1.5% of the height, each going up over 100 and down over 100, with steps
        // starting at 0, 110, 220 and 330. The 330 offset is also added to revise, which gives
        // 1030 + waitAfter.
        RuriMain.MainImage.setImageDrawable(res.getDrawable(initImageId));
        
        //上に移動
        animeMove(view, 0f, 0f, 0f, -0.015f, 0, 100, 0, DEC, 0);
        //下に移動
        animeMove(view, 0f, 0f, -0.015f, 0f, 110, 2 * 50, 0, ACC, 0);
        //上に移動
        animeMove(view, 0f, 0f, 0.00f, -0.015f, 110 * 2, 100, 0, DEC, 0);
        //下に移動→次パターンへ
        animeMove(view, 0f, 0f, -0.015f, 0f, 110 * 3, 2 * 50, waitAfter, ACC, RuriMain.MainId);
        
        //総時間算出
        RuriMain.revise = (WAIT + 110 * 3 + waitAfter);

    }
    
    // バウンドと下に移動
    public void acBoundDown(View view, int initImageId, int boundWait, int initImageId2, int duration, int waitAfter){
        // After one small bounce whose end switches to initImageId2, the view sinks 2% over
        // duration from 200 + boundWait and rises back over 250. Here revise is 900 + duration +
        // boundWait with no waitAfter term, so duration 300 and boundWait 100 give 1300.
        RuriMain.MainImage.setImageDrawable(res.getDrawable(initImageId));

        //上に移動
        animeMove(view, 0f, 0f, 0f, -0.02f, 0, 80, 0, ACC, 0);
        //下に移動→次パターンへ
        animeMove(view, 0f, 0f, -0.02f, 0f, 85, 2 * 40, boundWait, DEC, initImageId2);
        //下に移動
        animeMove(view, 0f, 0f, 0f, 0.02f, 200 + boundWait, duration, 0, DEC, 0);
        //上に移動
        animeMove(view, 0f, 0f, 0.02f, 0f, 200 + duration + boundWait, 2 * 125, waitAfter, ACC, RuriMain.MainId);
        
        //総時間算出
        RuriMain.revise = (200 + WAIT + duration + boundWait);      
    }
    
    // 画像変更のみ
    public void acChange(View view, int initImageId, int waitAfter){
        // A zero-distance, zero-duration step whose finish listener, given waitAfter, switches to
        // RuriMain.MainId. revise is 350 + waitAfter.
        RuriMain.MainImage.setImageDrawable(res.getDrawable(initImageId));
        
        //画像変更のみ
        animeMove(view, 0f, 0f, 0f, 0f, 0, 0, waitAfter, LINER, RuriMain.MainId);
        
        //総時間算出
        RuriMain.revise = WAIT / 2 + waitAfter;      
    }
    
    // 画像を倍にする描画を指定
    public void acChangeScale(View view, int initImageId, float expX, float expY, float pivotXValue, float pivotYValue, int waitAfter){
    	// 拡大/縮小
        animeScale(view, expX, expX, expY, expY, pivotXValue, pivotYValue, 0, 0, 0, LINER, initImageId);
        // 待機
        animeScale(view, expX, expX, expY, expY, pivotXValue,pivotYValue, 0, 0, waitAfter, LINER, 0);
        // 元に戻す
        animeScale(view, 1, 1, 1,1, pivotXValue,pivotYValue, waitAfter, 0, 0, LINER, RuriMain.MainId);
        
        //総時間算出
        RuriMain.revise = WAIT / 2 + waitAfter;
    }
    
    // 下に落ちる
    public void acDown(View view, int initImageId, int duration, int waitAfter){
        // Sinks 2% of the height over duration, then from waitBefore duration rises back over 250.
        // revise is duration + 700 + waitAfter.
        RuriMain.MainImage.setImageDrawable(res.getDrawable(initImageId));

        //下に移動
        animeMove(view, 0f, 0f, 0f, 0.02f, 0, duration, 0, DEC, 0);
        //上に移動→次パターンへ
        animeMove(view, 0f, 0f, 0.02f, 0f, duration, 2 * 125, waitAfter, ACC, RuriMain.MainId);
        
        //総時間算出
        RuriMain.revise = (duration + WAIT + waitAfter);      
    }
    
    // 下に落ちて縮む
    public void acDownScale(View view, int initImageId, int duration, float toX, float toY, float pivotXValue, float pivotYValue, int waitAfter){
        // The moves follow acDown, but the return takes 220 and passes 0, so RuriMain.MainId is
        // set by the last scale step instead. The scale to toX, toY starts at duration + 320 and
        // the scale back at duration + 450, each lasting 100; for duration 200 these start at 520
        // and 650.
        RuriMain.MainImage.setImageDrawable(res.getDrawable(initImageId));
        
        //下に移動
        animeMove(view, 0f, 0f, 0f, 0.02f, 0, duration, 0, DEC, 0);
        //上に少し移動→次パターンへ
        animeMove(view, 0f, 0f, 0.02f, 0f, duration, 110 * 2, waitAfter, ACC, 0);

        // 拡大/縮小
        animeScale(view, 1, toX, 1, toY, pivotXValue, pivotYValue, duration + 110 * 2 + 100, 100, 0, LINER, 0);
        // 元に戻す
        animeScale(view, toX, 1, toY, 1, pivotXValue, pivotYValue, duration + 110 * 2 + 100 + 130, 100, waitAfter, LINER, RuriMain.MainId);
        
        //総時間算出
        RuriMain.revise = (duration + WAIT + waitAfter);      
    }
    
    // 躊躇（その1）
    public void acHesitatingly(View view, int initImageId, int waitAfter){
        // Three horizontal steps start at 0, 200 and 500. The first goes from 2% left back to
        // place over 150, the second from 2% right back over 300 with ACC_DEC, and the third from
        // 2% left again over 150.
        RuriMain.MainImage.setImageDrawable(res.getDrawable(initImageId));

        //左に移動
        animeMove(view, -0.02f, 0f, 0f, 0f, 0, 150, 0, LINER, 0);
        //右に移動
        animeMove(view, 0.02f, 0f, 0f, 0f, 200, 300, 0, ACC_DEC, 0);
        //左に移動→次パターンへ
        animeMove(view, -0.02f, 0f, 0f, 0f, 500, 150, waitAfter, LINER, RuriMain.MainId);
        
        //総時間算出
        RuriMain.revise = (WAIT + waitAfter);      
    }
    
    // 回転
    public void acRotate(View view, int initImageId, int duration, int waitAfter){
        // Both steps translate by zero, so only the rotation shows. It turns from 0 to 1 degree
        // about the point 60% across and 90% down the view, then back from waitBefore duration
        // over duration / 2. For duration 400 that is 400 and then 200.
        RuriMain.MainImage.setImageDrawable(res.getDrawable(initImageId));
        
        //右回転
        animeRotate(view, 0f, 0f, 0f, 0f, 0f, 1, 0.6f, 0.9f, 0, duration, 0, DEC, 0);
        //左回転
        animeRotate(view, 0f, 0f, 0f, 0f, 1, 0, 0.6f, 0.9f, duration, duration / 2, waitAfter, LINER, RuriMain.MainId);
        
        //総時間算出
        RuriMain.revise = (duration + WAIT + waitAfter);      
    }
    
    // 拡大縮小
    public void acScale(View view, int initImageId, float toX, float toY, float pivotXValue, float pivotYValue, int waitAfter){
        // Scales from 1 to toX, toY over 100, then from waitBefore 200 back to 1 over 100; with
        // toX 1.1f the view grows 10% about the pivot.
        RuriMain.MainImage.setImageDrawable(res.getDrawable(initImageId));
        
        //拡大
        animeScale(view, 1, toX, 1,toY, pivotXValue, pivotYValue, 0, 100, 0, LINER, 0);
        //縮小→次パターンへ
        animeScale(view, toX, 1, toY,1, pivotXValue,pivotYValue, 200, 100, waitAfter, LINER, RuriMain.MainId);
        
        //総時間算出
        RuriMain.revise = (WAIT + waitAfter);      
    }
    
    // 拡大縮小2段階
    public void acScale2(View view, int initImageId, float toX, float toY, float pivotXValue, float pivotYValue, int duration, int duration2, int waitAfter){
        // Like acScale but with caller-set times: it grows over duration and shrinks from duration
        // + 100 over duration2. revise adds both, so 150 and 250 with waitAfter 0 give 1100.
        RuriMain.MainImage.setImageDrawable(res.getDrawable(initImageId));
        
        //拡大
        animeScale(view, 1, toX, 1, toY, pivotXValue, pivotYValue, 0, duration, 0, LINER, 0);
        //縮小→次パターンへ
        animeScale(view, toX, 1, toY, 1, pivotXValue, pivotYValue, duration + 100, duration2, waitAfter, LINER, RuriMain.MainId);
        
        //総時間算出
        RuriMain.revise = (duration + WAIT + duration2 + waitAfter);      
    }
    
    // 拡大縮小後にバウンド
    public void acScaleBoundScale(View view, int initImageId, float toX, float toY, float pivotXValue, float pivotYValue, int wait1, int wait2, int waitAfter){
        // A scale pulse comes first. Two 2% bounces follow, with steps starting at 300, 420, 540
        // and 660 plus wait1, each lasting 100. Last comes a pulse 0.01 larger from 760 + wait1 +
        // wait2, returning from 860 + wait1 + wait2. revise is 1560 + wait1 + wait2 + waitAfter.
        RuriMain.MainImage.setImageDrawable(res.getDrawable(initImageId));

        //拡大
        animeScale(view, 1, toX, 1, toY, pivotXValue, pivotYValue, 0, 100, 0, LINER, 0);
        //縮小→バウンドへ
        animeScale(view, toX, 1, toY, 1, pivotXValue, pivotYValue, 200, 100, wait1, LINER, 0);
        
        // -- bound --
        //上に移動
        animeMove(view, 0f, 0f, 0f, -0.02f, 200 + 100 + wait1, 100, 0, DEC, 0);
        //下に移動
        animeMove(view, 0f, 0f, -0.02f, 0f, 420 + wait1, 100, 0, ACC, 0);
        //上に移動
        animeMove(view, 0f, 0f, 0f, -0.02f, 540 + wait1, 100, 0, DEC, 0);
        //下に移動
        animeMove(view, 0f, 0f, -0.02f, 0f, 660 + wait1, 100, wait2, ACC, 0);
        // -- bound--

        // 拡大 ->元に戻す
        animeScale(view, 1, toX + 0.01f, 1, toY + 0.01f, pivotXValue, pivotYValue, 760 + wait1 +  wait2, 100, 0, LINER, 0);
        // 縮小 ->元に戻す
        animeScale(view, toX + 0.01f, 1, toY + 0.01f, 1, pivotXValue,pivotYValue, 860 + wait1 + wait2, 100, waitAfter, LINER, RuriMain.MainId);

        //総時間算出
        RuriMain.revise = (860 + WAIT + wait2 + wait1 + waitAfter);      
    }
    
}
