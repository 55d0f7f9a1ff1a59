package unnamed;

import geometry.Point3;

/**
 * This class contains a string and entity pair.
 */
public class NamedEntry {

  /**
   * A name.
   */
  String name;

  /**
   * A point.
   */
  Point3 owner;

  /**
   * Instantiates a new entry.
   *
   * @param name  a name string
   * @param owner geometry point
   */
  NamedEntry(String name, Point3 owner) {
    this.name = name;
    this.owner = owner;
  }
}
