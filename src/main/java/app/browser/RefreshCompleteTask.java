/*
 * Runnable that calls refreshComplete on the ptrLayout of its PtrRefreshHandler, so that call can
 * be posted and run later.
 */
package app.browser;

class RefreshCompleteTask
    implements Runnable
{

    @Override
    public void run()
    {
        ptrRefreshHandler.ptrLayout.refreshComplete();
    }

    final PtrRefreshHandler ptrRefreshHandler;

    RefreshCompleteTask(PtrRefreshHandler ptrRefreshHandler)
    {
        this.ptrRefreshHandler = ptrRefreshHandler;
    }
}
