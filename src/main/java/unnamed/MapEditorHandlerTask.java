/*
 * Runnable that calls process() on its view's handler, read when run rather than when built.
 */
package unnamed;

class MapEditorHandlerTask implements Runnable
{
    final MapEditorView owner;

    MapEditorHandlerTask(MapEditorView item)
    {
        this.owner = item;
    }

    public void run()
    {
        owner.handler.process();
    }
}
