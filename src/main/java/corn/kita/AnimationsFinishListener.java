/*
 * Callback passed to AnimationsRunner.onFinish; subclasses put their finish-time work in exec().
 */
package corn.kita;

public abstract class AnimationsFinishListener {
	
	protected abstract void exec();
	
}
