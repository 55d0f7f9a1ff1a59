/*
 * Holds a change notification whose owner and descriptor are fixed by the constructor, while its
 * value is set separately afterwards.
 */
package unnamed;

/*
	Carries an owner, a descriptor and an optional value.
*/

public class ChangeEvent2 {
    private Item2 owner;
    /**
     * Stays null until setValue is called.
     */
    private Object value = null;
    private Metadata descriptor;

    public ChangeEvent2(Item2 owner, Metadata descriptor) {
        this.owner = owner;
        this.descriptor = descriptor;
    }

    public Item2 getOwner() {
        return owner;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Metadata getDescriptor() {
        return descriptor;
    }
}
