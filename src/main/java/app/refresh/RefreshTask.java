/*
 * Base for Runnable tasks that carry a public stopped flag, which starts false.
 */
package app.refresh;

public abstract class RefreshTask implements Runnable {
    public boolean stopped = false;
}
