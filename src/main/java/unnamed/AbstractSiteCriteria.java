package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.util.Objects;
import java.util.function.Predicate;

public abstract class AbstractSiteCriteria {
    @NotNull
    protected final Shape2 criteria;
    @Nullable
    protected final Project3 page;
    protected boolean enabled;
    
    private static final String nullCriteriaMessage;
    
    public Shape2 getCriteria() {
        return criteria;
    }
    
    public void setEnabled(boolean value) {
        this.enabled = value;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public abstract boolean isValid();
    
    public abstract AbstractSiteCriteria withCriteria(Shape2 criteria);
    
    @Nullable
    public Project3 getPage() {
        return page;
    }
    
    protected AbstractSiteCriteria(@NotNull Shape2 criteria, @Nullable Project3 page) {
        this.criteria = Objects.requireNonNull(criteria, nullCriteriaMessage);
        this.page = page;
        this.enabled = true;
    }
    
    
    protected abstract String describe(boolean brief);
    
    protected abstract String getTypeName();
    
    public void apply(boolean brief, boolean record) {
        Registry2[] registries = Registry2.current();
        ClassInfo info = getTarget();
        if (info == null) return;
        if (brief) {
            info.setValue(getTypeName(), describe(brief), record);
            if (registries == null) return;
        }
        info.clearEntry(getTypeName(), record);
    }
    
    public int getCount() {
        return (getTarget() == null) ? 0 : ((ClassInfo) getCriteria()).size();
    }
    
    @Deprecated
    public ClassInfo getTarget() {
        Registry2[] registries = Registry2.current();
        if (criteria instanceof ClassInfo info) {
            if (registries == null) return info;
        }
        return null;
    }
    
    public boolean matchesShape(ModelFitter bounds, Project3 project) {
        if (criteria == null) return false;
        return criteria.intersects(bounds, App2.resolveProject(getPage(), project));
    }
    
    public boolean acceptsShape(ModelFitter bounds, Project3 project) {
        if (criteria == null) return false;
        return criteria.contains(bounds, App2.resolveProject(getPage(), project));
    }
    
    public boolean acceptsPoint(double x, double y, double z, Project3 project) {
        if (criteria == null) return false;
        return criteria
                .containsPoint(x, y, z, App2.resolveProject(getPage(), project));
    }
    
    public Predicate<Element2> asPredicate() {
        return criteria;
    }
    
    public abstract Object getProperty(String name);
    
    public boolean isReadOnly() {
        return false;
    }
    
    
    protected boolean copyStateFrom(AbstractSiteCriteria criteria) {
        if ((this.criteria != criteria.criteria) ||
            (page != criteria.page))
            return false;
        this.enabled = criteria.enabled;
        return true;
    }

// decodes the message string
static {
    char[] chars = "t=[\u001B\u001AzGT0LR\u0018(CU&J\u001B\u0017gZ\u00007[\u001B\u0017}BL".toCharArray();
    int index = 0;
    int key = 57;
    do {
        int k;
        switch (index % 7) {
            case 0:
                k = 25;
                break;
            case 1:
                k = 108;
                break;
            case 2:
                k = 7;
                break;
            case 3:
                k = 2;
                break;
            case 4:
                k = 64;
                break;
            case 5:
                k = 49;
                break;
            default:
                k = 23;
                break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ k));
        index++;
    } while (index < chars.length);
    nullCriteriaMessage = new String(chars).intern();
}
}
