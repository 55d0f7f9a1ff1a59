/*
 * Bundles a list of classes with a Messages2 instance and an optional name, and lets callers read
 * or replace the list and the Messages2 value. Every constructor funnels into configure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ClassListHolder {
    protected List<Class<?>> classList;
    protected Messages2 config;
    protected String name;

    ClassListHolder(List<Class<?>> classList2, Messages2 messages, String name2) {
        configure(classList2, messages, name2);
    }

    /**
     * Wraps the single class in a new one-element ArrayList, so this holder owns that list.
     */
    ClassListHolder(Class<?> clazz, Messages2 messages, String name2) {
        List<Class<?>> classList2 = new ArrayList<>();
        classList2.add(clazz);
        configure(classList2, messages, name2);
    }

    /**
     * Leaves name null.
     */
    ClassListHolder(List<Class<?>> classList2, Messages2 messages) {
        configure(classList2, messages, null);
    }

    /**
     * Stores the given references without copying them.
     */
    public void configure(List<Class<?>> classList2, Messages2 messages, String name2) {
        this.classList = classList2;
        this.config = messages;
        this.name = name2;
    }

    public List<Class<?>> getClassList() {
        return this.classList;
    }

    public void setClassList(List<Class<?>> classList2) {
        this.classList = classList2;
    }

    public Messages2 getConfig() {
        return this.config;
    }

    public void setConfig(Messages2 config2) {
        this.config = config2;
    }
}
