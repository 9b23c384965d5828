/*
 * Callback contract with one method for success and one that receives the failing exception.
 */
package unnamed;

public abstract interface CompletionCallback {
	public abstract void onSuccess();

	public abstract void onError(Exception error);

}
