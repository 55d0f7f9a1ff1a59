package unnamed;

/** A count that a method passed it can raise: the rows of sliders laid out so far. */
class Counter {

    private int value;

    Counter(int value) {
        this.value = value;
    }

    int getValue() {
        return value;
    }

    void increment() {
        value++;
    }

    void setValue(int value) {
        this.value = value;
    }
}
