package unnamed;

import annotations.NotNull;

import java.util.function.Function;

import org.apache.poi.openxml4j.exceptions.InvalidOperationException;

public class Container2 implements Provider {
    private Element4 result;

    @Override
    public Element4 getResult() {
        return result;
    }

    protected Context context;

    @NotNull
    private final Function<ModelFitter, Element4> factory;

    public Container2() {
        this(Element4.defaultFactory());
    }

    protected Container2(Function<ModelFitter, Element4> factory) {
        this.factory = factory;
    }

    @Override
    public Element4 create(ModelFitter modelFitter) {
        Element4 result = factory.apply(modelFitter);
        result.setProvider(this);
        return result;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ValueSlot attach(ValueSlot slot) {
        if (this.result != null) {
            throw new InvalidOperationException(errorMessage);
        } else if (!(slot instanceof Element4)) {
            throw new InvalidOperationException(errorMessage);
        } else {
            this.result = (Element4) slot;
            this.result.setParent((ValueSlot) null);
            this.result.setState((byte) 0);
            this.result.update();
            return this.result;
        }
    }

    @Override
    public double computeValue() {
        return adjust(Provider.evaluate(result));
    }

    static {
        // XOR-decodes the message characters in place
        char[] chars = "E1\u000Cc3_ae8\u0000-5B/e8\u0002&#\u0010`\u007F<I&<Ubt7\u001Dc?^ch".toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 94;
                    break;
                case 4:
                    key = 77;
                    break;
                case 5:
                    key = 45;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (29 ^ key));
            index++;
        } while (index < chars.length);
        errorMessage = new String(chars).intern();
    }

    private static final String errorMessage;
}
