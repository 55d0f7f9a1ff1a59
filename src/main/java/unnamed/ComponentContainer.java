/*
 * A Project3 type exposing PageFactorySpec entries, ContainerComponent components and a refresh
 * call.
 */
package unnamed;

import java.util.List;

public interface ComponentContainer extends Project3 {
    List<PageFactorySpec> getEntries();

    List<ContainerComponent> getComponents();

    void refresh();
}
