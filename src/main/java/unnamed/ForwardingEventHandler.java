package unnamed;

import java.awt.Graphics2D;

/**
 *
 * APPLICATION EVENT FORWARDER 
 * Passes hook calls on to the current component when it is a render hook.
 */
class ForwardingEventHandler implements RenderHook
{
	final Application owner;  //owner of this listener/handler

    ForwardingEventHandler(Application app) {
		this.owner = app;
	}

    @Override
    public boolean acceptsEvent(CommandSource evt) 
    {
		AppComponent component = AppContext2.getComponent();
		if (component instanceof RenderHook)
			{   return ((RenderHook)component).acceptsEvent(evt);   }
		else return false;
	}

    @Override
    public boolean handleRender(Graphics2D g2, ViewMode viewport, CommandSource evt) 
    {
		AppComponent component = AppContext2.getComponent();
		if (component instanceof RenderHook)
			return ((RenderHook)component).handleRender(g2, viewport, evt);
        return false;
	}
}
