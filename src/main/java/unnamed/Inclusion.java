package unnamed;

/**
 * How a box lies in a region: wholly outside, wholly inside, or across its border.
 */
public enum Inclusion {
    EXCLUDED,
    INCLUDED,
    PARTIALLY
}
