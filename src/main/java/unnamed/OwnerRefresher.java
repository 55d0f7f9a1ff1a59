/*
 * Runnable that calls refresh on the RefreshOwner fixed at construction, once per run.
 */
package unnamed;

class OwnerRefresher implements Runnable
{

    public void run()
    {
        owner.refresh();
    }

    OwnerRefresher(RefreshOwner refreshOwner)
    {
        owner = refreshOwner;
    }

    final RefreshOwner owner;
}
