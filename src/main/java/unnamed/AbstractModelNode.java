/*
 * Wraps a ModelObject as the criteria of a Project3 site and returns it cast back to ModelObject.
 */
package unnamed;

public abstract class AbstractModelNode extends AbstractSiteCriteria
{

    public AbstractModelNode(ModelObject modelObject, Project3 context)
    {
        super(modelObject, context);
    }

	public ModelObject getModel()
    {
        return (ModelObject)getCriteria();
    }
}
