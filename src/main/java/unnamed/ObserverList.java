package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The observers of the values of a source, by the key of the value they watch. */
@SuppressWarnings("deprecation")
public class ObserverList {

	private final Map<DataSource, List<Observer>> observers = new ConcurrentHashMap<>();

	public void addObserver(DataSource key, Observer observer) {
		observers.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(observer);
	}

	public void removeObserver(DataSource key, Observer observer) {
		List<Observer> list = observers.get(key);
		if (list != null)
			list.remove(observer);
	}

	/** Tells the observers of the key that its value changed. */
	public void notifyObservers(DataSource key, Object argument) {
		List<Observer> list = observers.get(key);
		if (list != null)
			for (Observer observer : list)
				observer.update(null, argument);
	}
}
