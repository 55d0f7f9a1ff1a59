package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import app.render.CacheValue;
import app.render.ResourceType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.commons.io.IOUtils;

public class ConfigParser {
    public static final String PRIMARY_TEXT;

    @NotNull
    private static final StringProperties keywordTable;
    public static final String SECONDARY_TEXT;
    public static final String TERTIARY_TEXT;
    public static final String QUATERNARY_TEXT;
    public static final String QUINARY_TEXT;
    @NotNull
    protected Deque<TokenSource> pendingStreams;
    @NotNull
    protected ParseState context;
    private Deque<Value> tokenStack;
    private Deque<Value> choiceStack;
    private Keyword pendingCondition;
    protected int logLevel;
    @NotNull
    protected Map<String, Value> definitions;
    @NotNull
    private List<ConfigSetting> conditions;
    @NotNull
    private String lastValue;
    @NotNull
    protected final Reporter logger;

    public RuleNode currentEvent() {
        return getContext().getCurrentNode();
    }

    public boolean applyEvent(RuleNode node) {
        return context.setCurrentNode(node);
    }

    @NotNull
    public RuleNode pendingEvent() {
        return getContext().getRootNode();
    }

    public boolean isFinished() {
        return getContext().isFinished();
    }

    protected boolean hasPending() {
        return !pendingStreams.isEmpty();
    }

    @Nullable
    protected StreamTokenizer currentToken() {
        return (hasPending() ? pendingStreams.getLast() : null);
    }

    protected int currentLine() {
        return (hasPending() ? currentToken().lineno() : -1);
    }

    protected Keyword takePendingCondition() {
        Keyword k;
        k = pendingCondition;
        pendingCondition = Keyword.UNDEFINED;
        return k;
    }

    @NotNull
    public Map<String, Value> getDefinitions() {
        return definitions;
    }

    @NotNull
    public List<ConfigSetting> getConditions() {
        return conditions;
    }

    @NotNull
    public ParseState getContext() {
        return context;
    }

    @NotNull
    protected Deque<ParseScope> getScopeStack() {
        return context.getScopes();
    }

    protected void reportError(Exception e) {
        context.setError(e);
    }

    protected boolean hasError() {
        return context.hasError();
    }

    @Nullable
    protected Exception getError() {
        return context.getError();
    }

    @NotNull
    public Reporter getLogger() {
        return logger;
    }

    protected ParseScope pushScope(@NotNull Keyword keyword) {
        ParseScope scope;
        scope = new ParseScope(keyword, currentLine());
        getScopeStack().addFirst(scope);
        if (logLevel > 2 && !scope.getKeyword().isQuiet()) {
            logger.debug(String.format(strings[50], currentLine(), getScopeStack().size(), scope.getKeyword().getText()));
        }
        return scope;
    }

    protected void popScope() {
        ParseScope scope;
        scope = getScopeStack().removeFirst();
        if (logLevel > 2 && !scope.getKeyword().isQuiet()) {
            logger.debug(String.format(strings[27], currentLine(), getScopeStack().size() + 1, scope.getKeyword().getText()));
        }
    }

    protected ConfigParser(@NotNull Reader reader, @Nullable File file, @NotNull Reporter sink) {
        pendingStreams = new ArrayDeque<>();
        tokenStack = new ArrayDeque<>();
        choiceStack = new ArrayDeque<>();
        pendingCondition = Keyword.UNDEFINED;
        logLevel = 0;
        definitions = new HashMap<>();
        conditions = new ArrayList<>();
        lastValue = strings[14];
        Objects.requireNonNull(reader);
        context = new ParseState(file);
        logger = Objects.requireNonNull(sink);
        pushStream(reader);
    }

    @NotNull
    public static ConfigParser parseFile(@NotNull File file, @NotNull Reporter sink) {
        sink.info(strings[9] + file);
        try (Reader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), AppConfig.CHARSET))) {
            return parseReader(reader, file, sink);
        } catch (Exception e) {
            sink.error(Log.describe(e));
            return null;
        }
    }

    @Nullable
    public static ConfigParser parseCachedFile(File file, @NotNull Reporter sink) {
        sink.info(strings[53] + file);
        try (InputStream stream = CacheValue.open(ResourceType.GENERIC, file.toPath())) {
            return parseStream(stream, file, sink);
        } catch (Exception e) {
            sink.error(Log.describe(e));
            return null;
        }
    }

    public static ConfigParser parseStream(@NotNull InputStream stream, @Nullable File file, @NotNull Reporter sink) {
        try (Reader reader = new BufferedReader(new InputStreamReader(stream, AppConfig.CHARSET))) {
            return parseReader(reader, file, sink);
        } catch (Exception e) {
            sink.error(Log.describe(e));
            return null;
        }
    }

    public static ConfigParser parseText(String text, @NotNull Reporter sink) {
        try (Reader reader = new InputStreamReader(IOUtils.toInputStream(text))) {
            return parseReader(reader, null, sink);
        } catch (Exception e) {
            sink.debug(Log.describe(e));
            return null;
        }
    }

    @NotNull
    protected static ConfigParser parseReader(@NotNull Reader reader, @Nullable File file, @NotNull Reporter sink) {
        ConfigParser p = new ConfigParser(reader, file, sink);
        try {
            p.logLevel = DebugUtil.isDebug() ? 2 : 1;
            p.parseRoot();
        } catch (IOException ex) {
            p.getContext().setError(ex);
        }
        p.closeStreams();
        return p;
    }

    private TokenSource pushStream(Reader reader) {
        TokenSource s = NumberParser.createTokenizer(reader);
        pendingStreams.addLast(s);
        return s;
    }

    private TokenSource popStream() {
        TokenSource s = pendingStreams.pollLast();
        s.close();
        return s;
    }

    protected void closeStreams() {
        for (; ; ) {
            if (pendingStreams.isEmpty()) {
                break;
            }

            popStream();
        }
    }

    protected ParseResult parseRoot() throws IOException {
        ParseResult disposition;
        initParser();
        nextToken2();
        for (; ; ) {
            if (isEof()) {
                popStream();
                if (hasPending()) {
                    nextToken2();
                    continue;
                }
                break;
            }

            disposition = parseValue(null);
            if (disposition == ParseResult.FAILED) {
                if (hasError()) {
                    break;
                }
                if (currentLine() == 1) {
                    reportError(new ScriptParseException(String.format(strings[33], getContext().getFile()),
                            currentLine()));
                    break;
                }
                reportError(new ScriptParseException(String.format(strings[65]),
                        currentLine()));
                break;
            }

            if (disposition == ParseResult.UNHANDLED) {
                addTokenValue();
            }
            nextToken2();
        }

        if (logLevel > 2 && !tokenStack.isEmpty()) {
            logger.error(String.format(strings[30], tokenStack));
        }
        return finishParse();
    }

    public void initParser() {
        getContext().reset();
        keywordTable.clear();
    }

    public void addTokenValue() {
        if (isNewline()) {
            return;
        }
        String value = null;
        if (currentToken().sval == null) {
            value = Character.toString((char) currentToken().ttype);
            logger.warn(String.format(strings[49],
                    currentLine(), value));
        } else {
            value = currentToken().sval;
            logger.warn(String.format(strings[51],
                    currentLine(), value));
        }
        tokenStack.addLast(new ScriptText(value));
    }


    protected int nextToken2() throws IOException {
        return currentToken().nextToken();
    }

    protected boolean isNewline() {
        return currentToken().ttype == '\n';
    }

    protected boolean isEof() {
        return currentToken().ttype == -1;
    }

    protected boolean isContent() {
        return !isNewline() && !isEof();
    }

    @Nullable
    private String readWord() throws IOException {
        nextToken2();
        return currentToken().sval;
    }

    protected ParseResult parseValue(ParseScope scope) throws IOException {
        ParseResult disposition;
        if (currentToken().ttype == -1 || currentToken().ttype == '\n') {
            return ParseResult.UNHANDLED;
        }
        disposition = parseQuotedValue();
        if (disposition != ParseResult.UNHANDLED) {
            return disposition;
        }

        String name = currentToken().sval;
        do {
            disposition = parseWord(scope, name);
            if (disposition == ParseResult.STEP_IN) {
                if (logLevel > 1) {
                    logger.debug(String.format(strings[42],
                            currentLine(), getScopeStack().size()));
                }
            }
        } while (disposition == ParseResult.STEP_IN);
        return disposition;
    }

    public ParseResult parseQuotedValue() {
        if (currentToken().ttype != '"' && !"".equals(currentToken().sval)) {
            return ParseResult.UNHANDLED;
        }
        choiceStack.addLast(new ScriptText(currentToken().sval));
        return ParseResult.SUCCESS;
    }

    private ParseResult parseKeyword(Keyword keyword) throws IOException {
        ParseResult disposition;
        ParseScope scope = pushScope(keyword);
        switch (keyword) {
            case ARRAY:
                disposition = parseGrouped(scope,
                        Keyword.ARRAY);
                break;
            case PARENTHESIS:
                disposition = parseGrouped(scope,
                        Keyword.PARENTHESIS);
                break;
            case LOOP:
                disposition = parseUnhandled(scope);
                break;
            case CONDITION:
                disposition = parseBlock(scope);
                break;
            case INSTANTIATE:
                disposition = parseInstantiate(scope);
                break;
            default:
                logger.error(strings[22] + keyword);
                disposition = ParseResult.FAILED;
                break;
        }
        if (disposition != ParseResult.FAILED) {
            popScope();
            return disposition;
        }
        return ParseResult.FAILED;
    }

    private ParseResult parseRepeated(ParseScope scope, Supplier<ParseResult> delimiterHandler) throws IOException {
        ParseResult disposition;
        ParseResult logic;
        String name;
        for (; ; ) {
            name = readWord();
            if (isNewline()) {
                continue;
            }

            if (isEof()) {
                reportError(new ScriptParseException(String.format(strings[52],
                        scope.getKeyword().name()), currentLine()));
                return ParseResult.FAILED;
            }

            disposition = matchKeyword(name, scope.getKeyword());
            if (disposition == ParseResult.SUCCESS || disposition == ParseResult.STEP_IN) {
                return disposition;
            }
            logic = parseValue(scope);
            if (logic == ParseResult.FAILED) {
                return logic;
            }
            disposition = delimiterHandler.get();
            if (disposition == ParseResult.FAILED) {
                return disposition;
            }

            if (disposition == ParseResult.UNHANDLED && logic == ParseResult.UNHANDLED) {
                addTokenValue();
            }
        }
    }

    private ParseResult matchKeyword(String name, Keyword scope) throws IOException {
        if (scope.getEndText().equals(name) ||
                currentToken().ttype == scope.getEndChar()) {
            return ParseResult.SUCCESS;
        } else if (scope.getContinuations().contains(name)) {
            nextToken2();
            boolean m = scope.getText().equals(currentToken().sval);
            pendingCondition = scope;
            pushBackToken();
            return (m ? ParseResult.SUCCESS : ParseResult.STEP_IN);
        } else {
            return ParseResult.UNHANDLED;
        }
    }

    private void pushBackToken() {
        currentToken().pushBack();
    }

    private ParseResult parseWord(ParseScope frame, String content) throws IOException {
        ParseResult disposition;
        Keyword keyword = findOperator(content);
        disposition = ParseResult.UNHANDLED;
        if (keyword != Keyword.UNDEFINED) {
            disposition = parseKeyword(keyword);
        }

        if (disposition == ParseResult.STEP_IN) {
            return parseKeyword(keyword);
        } else if (disposition == ParseResult.UNHANDLED) {
            return parseNamed(frame);
        }
        return disposition;
    }

    public Keyword findOperator(String s) {
        for (Keyword keyword : Keyword.values()) {
            if (keyword.getText().length() == 1) {
                if (currentToken().ttype == keyword.getOpenChar()) {
                    return keyword;
                }
            } else if (keyword.getText().equals(s)) {
                return keyword;
            }
        }
        return Keyword.UNDEFINED;
    }

    protected boolean handleEvent(@NotNull RuleNode event) {
        currentEvent().addChild(event);
        return applyEvent(event);
    }

    protected boolean parseTokenSequence() {
        return applyEvent(currentEvent().getParent());
    }

    @NotNull
    public static Value resolveValue(@Nullable Value value, @Nullable SourceFactory u) {
        return resolveValue(value, u, LoggingReporter.instance);
    }

    @NotNull
    public static Value resolveValue(@Nullable Value value, @Nullable SourceFactory u, @NotNull Reporter sink) {
        if (value == null) {
            return new ScriptText("");
        } else if (u == null || value.isList()) {
            return value;
        }

        Invocation f = value.asInvocation();
        if (f == null || f.isEmpty()) {
            return value;
        }
        String name = f.getText();
        List<Value> args = f.getItems();
        ValueFunction key = ValueFunction.fromName(name);
        if (key == null) {
            sink.error(String.format(strings[24], name));
            return value;
        }
        switch (key) {
            case PROP_ANCESTOR:
                return resolveFilterList(u, false, args);
            case PROP_ANCESTOR_IF_UNSET:
                return resolveFilterList(u, true, args);
            case PROP:
                return resolveNamed(u, args, sink);
            case PATH:
                return resolvePath(u, args, sink);
            case NAME:
                return resolveEmpty(u, args, sink);
            case GET_FLAG:
                return resolveLookup(args, sink);
        }
        sink.error(String.format(strings[34], value));
        return value;
    }

    private static Value resolveEmpty(SourceFactory u, List<Value> args, @NotNull Reporter sink) {
        if (args.isEmpty()) {
            return readDataValue(u, PropertyKey.NAME, sink);
        }

        return null;
    }

    @NotNull
    protected static Value resolveNamed(SourceFactory u, List<Value> args, @NotNull Reporter sink) {
        if (u == null) {
            sink.error(String.format(strings[5], args));
            return new ScriptText("");
        }
        if (args.size() < 1) {
            sink.error(String.format(strings[62], args));
            return new ScriptText("");
        }
        String name = args.get(0).getText();
        DataSource y = AppHolder.getInstance().findField(name, u);
        if (y == null) {
            return new ScriptText("");
        }
        return readDataValue(u, y, sink);
    }

    private static Value readDataValue(SourceFactory u, DataSource y, @NotNull Reporter sink) {
        if (y == null) {
            sink.error(String.format(strings[38], y, u.getValue(PropertyKey.NAME)));
            return null;
        }
        Object v = u.getValue(y);
        String s = (v == null ? "" : (v instanceof String ? (String) v : v.toString()));
        return new ScriptText(s);
    }

    @NotNull
    private static Value resolvePath(SourceFactory u, List<Value> args, @NotNull Reporter sink) {
        if (CollectionUtils.isEmpty(args)) {
            return new ValueList('/', new String[0]);
        }
        PathKey key;
        if (args.isEmpty() ||
                strings[58].equals(args.get(0).getText())) {
            key = PathKey.PATH_NAME;
        } else if (strings[36].equals(args.get(0).getText())) {
            key = PathKey.PATH_TYPE;
        } else {
            return new ValueList('/', new String[0]);
        }
        Object o = u.getValue(key);
        List<String> list = null;
        if (o instanceof Path) {
            Path p = ((Path) o);
            list = new ArrayList<>();
            for (Path part : p) {
                list.add(part.toString());
            }
        } else if (o instanceof List) {
            try {
                list = (List) o;
            } catch (Exception ex) {
                sink.error(Log.describe(ex));
            }
        } else {
            sink.debug(strings[66] + o);
        }

        return new ValueList('/', list);
    }

    private static Value resolveFilterList(SourceFactory u, boolean ifEmpty, List<Value> args) {
        ScriptText result = new ScriptText("");
        if (!(u instanceof SourceNode) || args.size() < 3) {
            return result;
        }

        int i = 0;
        String leftKey = args.get(i++).getText();
        DataSource leftField = AppHolder.getInstance().findField(leftKey, u);
        if (leftField == null) {
            return result;
        }
        if (ifEmpty) {
            String current = u.getValueText(leftField);
            if (!CollectionUtils.isBlank(current) &&
                    !strings[70].equals(current)) {
                result.setValue(current);
                return result;
            }
        }
        String rightKey = args.get(i++).getText();
        DataSource rightField = AppHolder.getInstance().findField(rightKey, u);
        if (rightField == null) {
            return result;
        }
        List<String> values = new ArrayList<>(args.size() - 1);
        for (int j = i; j < args.size(); j++) {
            values.add(args.get(j).getText());
        }

        // Walks up the owner chain until one matches the filter values
        SourceNode source = (SourceNode) u;
        while (source != null) {
            if (values.contains(source.getValueText(rightField))) {
                result.setValue(source.getValueText(leftField));
                return result;
            }

            source = source.getParent();
        }

        return result;
    }

    @NotNull
    private static Value resolveLookup(@NotNull List<Value> args, @NotNull Reporter sink) {
        String s;
        if (!args.isEmpty()) {
            String key = args.get(0).getText();
            s = keywordTable.getValueOrEmpty(key);
        } else {
            sink.error(strings[3]);
            s = "";
        }
        return new ScriptText(s);
    }

    protected ParseResult parseBlock(ParseScope scope) throws IOException {
        BranchType keyword;
        Deque<ConditionNode> branches = new ArrayDeque<>();
        if (pendingCondition == Keyword.UNDEFINED) {
            String m = currentToken().sval;
            keyword = BranchType.fromName(m);
        } else if (pendingCondition == Keyword.CONDITION) {
            takePendingCondition();
            keyword = BranchType.ELSE;
        } else {
            logger.error(strings[68] +
                    pendingCondition);
            return ParseResult.FAILED;
        }
        ConditionNode node = new ConditionNode(currentEvent(), null, keyword);
        branches.addLast(node);
        handleEvent(node);
        Deque<Value> values = new ArrayDeque<>();
        ParseResult disposition = parseRepeated(scope, () -> {
            try {
                ParseResult result = ParseResult.UNHANDLED;
                if (!choiceStack.isEmpty()) {
                    values.addLast(choiceStack.pollLast());
                    result = ParseResult.SUCCESS;
                } else {
                    String content = currentToken().sval;
                    Comparison compare = Comparison.fromName(content);
                    if (compare != Comparison.UNDEFINED) {
                        result = parseComparison(compare, branches.getLast(), values, false, scope);
                    } else {
                        BranchType type = BranchType.fromName(content);
                        if (type == BranchType.OR || type == BranchType.AND) {
                            branches.addLast(new ConditionNode(currentEvent(), null, type));
                            result = ParseResult.SUCCESS;
                        }
                    }
                }
                return result;
            } catch (IOException ex) {
                logger.error(Log.describe(ex));
                return ParseResult.FAILED;
            }
        });
        if (disposition != ParseResult.FAILED) {
            parseTokenSequence();
            ParseResult applied = applyBranches(branches);
            if (applied != ParseResult.SUCCESS) {
                return applied;
            }
        }
        return disposition;
    }

    private ParseResult applyBranches(Deque<ConditionNode> branches) {
        if (logLevel > 1 && branches.size() > 1) {
            logger.debug(String.format(strings[71], currentLine(), branches.size()));
        }
        if (branches.isEmpty()) {
            return ParseResult.FAILED;
        }
        ConditionNode parent = branches.pollFirst();
        RuleNode e = parent.getParent();
        while (!branches.isEmpty()) {
            ConditionNode next = branches.pollFirst();
            Predicate p = parent.getPredicate();
            Predicate q = next.getPredicate();
            switch (next.type) {
                case OR:
                    parent.setPredicate(u -> p.test(u) || q.test(u));
                    break;
                case AND:
                    parent.setPredicate(u -> p.test(u) && q.test(u));
                    break;
                default:
                    reportError(new ScriptParseException(strings[29] +
                            next.type, currentLine()));
                    return ParseResult.FAILED;
            }
            e.attachBranch(next);
        }
        return ParseResult.SUCCESS;
    }

    private ParseResult parseComparison(Comparison compare, ConditionNode parent, Deque<Value> itemStack, boolean inner, ParseScope scope) throws IOException {
        ParseResult disposition = ParseResult.UNHANDLED;
        switch (compare) {
            case UNDEFINED:
                break;
            case EQUALS:
                disposition = parseEquals(parent, inner, itemStack, scope);
                break;
            case CONTAINS:
                disposition = parseContains(parent, inner, itemStack, scope);
                break;
            case IN:
                disposition = parseIn(parent, inner, itemStack, scope);
                break;
            case NOT:
                disposition = parseOperator(parent, itemStack, scope);
                break;
            default:
                logger.error(strings[75] + compare);
        }
        return disposition;
    }

    private ParseResult parseEquals(ConditionNode parent, boolean inner, Deque<Value> itemStack, ParseScope scope) throws IOException {
        ConditionTerm z = new ConditionTerm(Comparison.EQUALS, inner);
        parseSide(z, itemStack, scope);
        int lineNo = currentLine();
        parent.setPredicate(u -> {
            ConditionTerm resolved = ConditionTerm.resolve(z, u);
            if (resolved == null) {
                return false;
            }
            Boolean result;
            if (!resolved.left.isPattern() && !resolved.right.isPattern()) {
                result = Objects.equals(resolved.left, resolved.right);
            } else {
                if (resolved.left.isPattern() && resolved.right.isPattern()) {
                    logger.error(String.format(strings[1], resolved.left, resolved.right));
                    return false;
                }
                // The pattern side is matched against the other side
                if (resolved.left.isPattern()) {
                    resolved.swap();
                }
                result = matchesSuffix(resolved.left.getStrings(), resolved.right.getStrings());
            }
            if (inner) {
                result = !result;
            }
            if (logLevel > 2) {
                resolved.logResult(result, lineNo);
            }
            return result;
        });
        return ParseResult.SUCCESS;
    }

    private ParseResult parseOperator(ConditionNode parent, Deque<Value> itemStack, ParseScope scope) throws IOException {
        String content = readWord();
        if (content == null) {
            reportError(new ScriptParseException(strings[57],
                    currentLine()));
            return ParseResult.FAILED;
        }

        Comparison compare = Comparison.fromName(content);
        return parseComparison(compare, parent, itemStack, true, scope);
    }

    private ParseResult parseIn(ConditionNode parent, boolean inner, Deque<Value> itemStack, ParseScope scope) throws IOException {
        ConditionTerm z = new ConditionTerm(Comparison.IN, inner);
        ParseResult disposition = parseSide(z, itemStack, scope);
        if (disposition != ParseResult.SUCCESS) {
            return disposition;
        }

        z.swap();
        z.comparison = Comparison.CONTAINS;
        return addCondition(parent, inner, z);
    }

    private ParseResult parseContains(ConditionNode parent, boolean inner, Deque<Value> itemStack, ParseScope scope) throws IOException {
        ConditionTerm z = new ConditionTerm(Comparison.CONTAINS, inner);
        parseSide(z, itemStack, scope);
        return addCondition(parent, inner, z);
    }

    public ParseResult addCondition(@NotNull ConditionNode parent, boolean inner, @NotNull ConditionTerm z) {
        if (!z.isComplete()) {
            reportError(new ScriptParseException(String.format(strings[21], z), currentLine()));
            return ParseResult.FAILED;
        }
        int lineNo = currentLine();
        parent.setPredicate(u -> {
            boolean result = false;
            try {
                result = evaluateCondition(u, inner, z, lineNo);
            } catch (Exception ex) {
                logger.error(Log.describe(ex));
            }
            return result;
        });
        return ParseResult.SUCCESS;
    }

    public boolean evaluateCondition(SourceFactory u, boolean inner, ConditionTerm outer, int lineNo) {
        boolean result = false;
        ConditionTerm z = ConditionTerm.resolve(outer, u);
        if (z == null) {
            return false;
        }
        if (z.left.isList()) {
            result = evaluateCompare(z, lineNo);
        } else if (z.left.isText()) {
            if (z.right.isList()) {
                logger.error(String.format(strings[0], z, lineNo));
                return false;
            }
            Value m1 = z.left, m2 = z.right;
            result = m1.getText().contains(m2.getText());
        } else {
            logger.error(String.format(strings[35], z, lineNo));
            return false;
        }
        if (inner) {
            result = !result;
        }
        if (logLevel > 2) {
            z.logResult(result, lineNo);
        }
        return result;
    }

    public boolean evaluateCompare(ConditionTerm z, int lineNo) {
        boolean result = false;
        if (z.left.isPattern()) {
            logger.error(String.format(strings[74], z.left, lineNo));
            return false;
        } else if (z.right.isText()) {
            result = z.left.getItems().contains(z.right);
        } else if (z.right.isList()) {
            if (z.right.isPattern()) {
                result = matchesPrefix(z.left.getStrings(), z.right.getStrings());
            } else {
                result = (Collections.indexOfSubList(z.left.getItems(), z.right.getItems()) != -1);
            }
        } else {
            logger.error(String.format(strings[4], z, lineNo));
            return false;
        }
        return result;
    }

    public static boolean matchesPrefix(List<String> actual, List<String> prefix) {
        return matchSequence(actual, prefix, true, 0);
    }

    public static boolean matchesSuffix(List<String> actual, List<String> suffix) {
        return matchSequence(actual, suffix, false, actual.size());
    }

    // Walks the pattern over the actual tokens; wildcard tokens let elements be skipped
    public static boolean matchSequence(List<String> actual, List<String> pattern, boolean allowLeadingWildcard, int skipTail) {
        boolean skipping = allowLeadingWildcard;
        int p = 0;
        int i = 0;

        while (p < pattern.size()) {
            String token = pattern.get(p);
            if ("*".equals(token)) {
                skipping = true;
                p++;
            } else if ("?".equals(token)) {
                p++;
                i++;
                if (i > actual.size()) {
                    return false;
                }
                continue;
            }

            if (i >= actual.size()) {
                break;
            }
            if (!Objects.equals(token, actual.get(i))) {
                if (!skipping) {
                    return false;
                }
            } else {
                skipping = false;
            }

            if (!skipping) {
                p++;
            }
            i++;
        }

        if ((!skipping && i < skipTail) || p != pattern.size()) {
            return false;
        }
        return true;
    }

    public ParseResult parseSide(@NotNull ConditionTerm z, Deque<Value> itemStack, ParseScope scope) throws IOException {
        ParseResult disposition;
        Value left = itemStack.pollLast();
        Value lastToken = (left == null && !tokenStack.isEmpty() ? tokenStack.getLast() : null);
        if (left == null) {
            reportError(new ScriptParseException(strings[37] + lastToken,
                    currentLine()));
            return ParseResult.FAILED;
        }

        z.left = left;
        if (!choiceStack.isEmpty()) {
            logger.debug(strings[40] + choiceStack);
        }
        nextToken2();
        disposition = parseValue(scope);
        if (disposition != ParseResult.SUCCESS || choiceStack.isEmpty()) {
            return disposition;
        }

        z.right = choiceStack.pollLast();
        if (!choiceStack.isEmpty()) {
            logger.debug(strings[15] + choiceStack);
        }
        logger.debug(String.format(strings[12], currentLine(),
                z.describeLeft(), z.comparison.getSymbol(), z.describeRight()));
        return ParseResult.SUCCESS;
    }

    private ParseResult parseUnhandled(ParseScope scope) throws IOException {
        return parseRepeated(scope, () -> {
            return ParseResult.UNHANDLED;
        });
    }

    private ParseResult parseInstantiate(ParseScope scope) throws IOException {
        ParseResult disposition;
        String content = readWord();
        if (content == null) {
            reportError(new ScriptParseException(
                    strings[44] +
                            Keyword.INSTANTIATE.name() +
                            strings[61] +
                            Keyword.INSTANTIATE.getText(),
                    currentLine()));
            return ParseResult.FAILED;
        }
        BlockKind key = CollectionUtils.parseEnum(BlockKind.class,
                content.toUpperCase(), BlockKind.UNDEFINED);
        switch (key) {
            case ATTRIBUT:
            case ATTRIBUTE:
                disposition = parseCommaList('=');
                break;
            default:
                reportError(new ScriptParseException(strings[67] +
                        content, currentLine()));
                disposition = ParseResult.FAILED;
                break;
        }
        return disposition;
    }

    private ParseResult parseCommaList(char sep) throws IOException {
        String content = readWord();
        ConfigSetting keyVal = new ConfigSetting(content);
        while (true) {
            content = readWord();
            if (isNewline()) {
                continue;
            } else if (isEof()) {
                reportError(new ScriptParseException(strings[2], currentLine()));
                return ParseResult.FAILED;
            } else if (strings[20].equals(content)) {
                break;
            }
            ValueList value = parseValueList(sep);
            boolean hasKey = value.size() > 1;
            BlockKind valueKey = (hasKey ? CollectionUtils.parseEnum(BlockKind.class, value.get(0).getText().toUpperCase(),
                    BlockKind.UNDEFINED) : BlockKind.UNDEFINED);
            if (!hasKey || valueKey == BlockKind.UNDEFINED) {
                if (hasError()) {
                    return ParseResult.FAILED;
                }
                reportError(new ScriptParseException(String.format(strings[55], value), currentLine()));
                return ParseResult.FAILED;
            }
            Value right = value.get(1);
            List list = null;
            if (right.isAtomic()) {
                list = new ArrayList<>();
                list.add(right.getText());
            } else {
                list = right.getStrings();
            }
            valueKey.apply(keyVal, list);
        }
        conditions.add(keyVal);
        return ParseResult.SUCCESS;
    }

    @NotNull
    private ValueList parseValueList(@NotNull char comma) throws IOException {
        ValueList line = new ValueList();
        String content = currentToken().sval;
        if (content == null) {
            reportError(new ScriptParseException(strings[45], currentLine()));
            return line;
        }
        line.add(new ScriptText(content));
        nextToken2();
        if (currentToken().ttype != comma) {
            reportError(new ScriptParseException(strings[69] +
                    currentToken().sval, currentLine()));
            return line;
        }

        String k = readWord();
        if (currentToken().ttype == Keyword.ARRAY.getOpenChar()) {
            parseKeyword(Keyword.ARRAY);
            line.add(choiceStack.pollLast());
            if (!choiceStack.isEmpty()) {
                logger.debug(strings[18] + choiceStack);
            }
        } else {
            if (k == null) {
                reportError(new ScriptParseException(strings[48], currentLine()));
                return line;
            }
            line.add(new ScriptText(k));
        }

        if (logLevel > 2) {
            logger.debug(String.format(strings[72],
                    currentLine(), line.get(0), comma, line));
        }

        return line;
    }

    /**
     * Parses a delimited group of values and pushes it as a list onto the value stack.
     *
     * @param frame   current scope
     * @param keyword group keyword whose opening character must be the current token
     * @return disposition
     */
    private ParseResult parseGrouped(ParseScope frame, Keyword keyword) throws IOException {
        ParseResult disposition;
        if (currentToken().ttype != keyword.getOpenChar()) {
            reportError(new ScriptParseException(strings[28],
                    currentLine()));
            return ParseResult.FAILED;
        }

        ValueList list = new ValueList();
        list.add(new ScriptText(""));

        disposition = parseRepeated(frame, () -> {
            String content = currentToken().sval;
            if (!choiceStack.isEmpty()) {
                list.set(list.size() - 1, choiceStack.pollLast());
                return ParseResult.SUCCESS;
            }

            if (content != null) {
                Value value = list.getLast();
                if (value != null && !value.isEmpty()) {
                    reportError(new ScriptParseException(
                            String.format(strings[8],
                                    list.getSeparator(),
                                    value,
                                    content),
                            currentLine()));
                    return ParseResult.FAILED;
                }
                list.set(list.size() - 1, new ScriptText(content));
                return ParseResult.SUCCESS;
            }

            if (currentToken().ttype == ',' || currentToken().ttype == '/') {
                if (list.getLast() == null) {
                    list.set(list.size() - 1, new ScriptText(""));
                }
                list.add(new ScriptText(""));
                list.setSeparator((char) currentToken().ttype);
            }
            return ParseResult.SUCCESS;
        });
        if (list.get(0).isEmpty()) {
            list.remove(0);
        }

        if (disposition == ParseResult.SUCCESS) {
            if (!choiceStack.isEmpty()) {
                logger.debug(strings[64] + choiceStack);
                list.add(ValueList.of(choiceStack.pollLast()));
            }
            choiceStack.addLast(list);

            if (logLevel > 2) {
                logger.debug(String.format(strings[16],
                        currentLine(), list.toString()));
            }
        }

        return disposition;
    }

    private ParseResult parseNamed(ParseScope scope) throws IOException {
        ParseResult disposition;
        String content = currentToken().sval;
        if (content == null) {
            return ParseResult.UNHANDLED;
        }
        disposition = parseDirective(content, scope);
        if (disposition != ParseResult.UNHANDLED) {
            return disposition;
        }

        disposition = parseDefinitionRef(content, scope);
        if (disposition != ParseResult.UNHANDLED) {
            return disposition;
        }

        disposition = parseFunction(content, scope);
        if (disposition != ParseResult.UNHANDLED) {
            return disposition;
        }
        return disposition;
    }

    private ParseResult parseDirective(String content, ParseScope scope) throws IOException {
        Directive directive = Directive.fromName(content);
        if (directive == Directive.UNDEFINED) {
            return ParseResult.UNHANDLED;
        } else {
            return dispatchDirective(directive);
        }
    }

    private ParseResult parseFunction(String content, ParseScope scope) throws IOException {
        ParseResult disposition;
        FunctionType function = Invocation.findFunction(content);
        if (function == null) {
            return ParseResult.UNHANDLED;
        }
        Invocation f = new Invocation(function);
        disposition = parseSimpleValue();
        if (disposition == ParseResult.FAILED) {
            return disposition;
        }

        if (function.getArgumentCount() > 0) {
            if (disposition != ParseResult.SUCCESS || choiceStack.isEmpty()) {
                disposition = ParseResult.FAILED;
            } else {
                List<Value> args = choiceStack.pollLast().getItems();
                if (function.getArgumentCount() > args.size()) {
                    disposition = ParseResult.FAILED;
                }
                f.setArguments(args);
            }
            if (disposition != ParseResult.SUCCESS) {
                reportError(new ScriptParseException(String.format(strings[32],
                        function.getArgumentCount(), f), currentLine()));
                return ParseResult.FAILED;
            }
        }

        if (logLevel > 1) {
            logger.debug(String.format(strings[41], f));
        }

        if (function instanceof EventFunction) {
            return emitEvent(f);
        } else if (function instanceof ValueFunction) {
            return pushInvocation(f);
        }
        return ParseResult.UNHANDLED;
    }

    private ParseResult emitEvent(Invocation f) throws IOException {
        RuleNode event = ActionNode.create(currentEvent(), f);
        currentEvent().addChild(event);
        return ParseResult.SUCCESS;
    }

    private ParseResult pushInvocation(Invocation f) {
        ParseResult disposition = ParseResult.SUCCESS;
        choiceStack.addLast(f);
        return disposition;
    }

    public ParseResult parseSimpleValue() throws IOException {
        ParseResult disposition = parseKeywordType(nextToken2());
        if (disposition == ParseResult.UNHANDLED) {
            currentToken().pushBack();
        }

        return disposition;
    }

    public Keyword keywordOf(int typ) {
        if (typ == Keyword.ARRAY.getOpenChar()) {
            return Keyword.ARRAY;
        } else if (typ == Keyword.PARENTHESIS.getOpenChar()) {
            return Keyword.PARENTHESIS;
        }
        return Keyword.UNDEFINED;
    }

    public ParseResult parseKeywordType(int typ) throws IOException {
        Keyword keyword = keywordOf(typ);
        if (keyword == Keyword.UNDEFINED) {
            return ParseResult.UNHANDLED;
        } else {
            return parseKeyword(keyword);
        }
    }

    private ParseResult parseDefinitionRef(String content, ParseScope scope) {
        Value m;
        m = getDefinitions().get(content);
        if (m == null) {
            return ParseResult.UNHANDLED;
        }

        choiceStack.addLast(m);

        if (logLevel > 2) {
            logger.debug(String.format(strings[17],
                    currentLine(), content, m));
        }
        return ParseResult.SUCCESS;
    }

    private ParseResult dispatchDirective(Directive directive) throws IOException {
        ParseResult disposition;
        switch (directive) {
            case ALIAS:
                disposition = parseDefinition();
                break;
            case IMPORT:
                disposition = parseImport();
                break;
            case VERSION:
                disposition = parseName();
                break;
            default:
                reportError(new ScriptParseException(strings[7] +
                        directive.getName(), currentLine()));
                disposition = ParseResult.FAILED;
                break;
        }
        return disposition;
    }

    private ParseResult parseDefinition() throws IOException {
        String content = readWord();
        if (content == null) {
            reportError(new ScriptParseException(strings[19], currentLine()));
            return ParseResult.FAILED;
        } else if (Directive.fromName(content) != Directive.UNDEFINED) {
            reportError(new ScriptParseException(String.format(strings[25], content),
                    currentLine()));
            return ParseResult.FAILED;
        }

        ParseResult disposition;
        Value m1;
        disposition = parseSimpleValue();
        if (disposition == ParseResult.FAILED) {
            return ParseResult.FAILED;
        }

        if (disposition == ParseResult.UNHANDLED) {
            m1 = readTokenValue();
            if (m1.isEmpty()) {
                reportError(new ScriptParseException(String.format(strings[46], content),
                        currentLine()));
                return ParseResult.FAILED;
            }
        } else {
            m1 = choiceStack.pollLast();
            if (!choiceStack.isEmpty()) {
                logger.debug(strings[10] + choiceStack);
            }
        }
        Value m2 = resolveValue(m1, null);
        Value past = getDefinitions().put(content, m2);
        if (past != null) {
            logger.warn(String.format(strings[63], currentLine(), content, m2, past));
        } else if (logLevel > 0) {
            logger.debug(String.format(strings[56], currentLine(), content, m2));
        }
        return ParseResult.SUCCESS;
    }

    public Value readTokenValue() throws IOException {
        Value m;
        List string = NumberParser.readWords(currentToken());

        if (string.size() == 1) {
            m = new ScriptText((String) string.get(0));
        } else {
            m = new ValueList(' ', string);
        }
        return m;
    }

    private ParseResult parseImport() {
        try {
            String content = readWord();
            if (CollectionUtils.isBlank(content)) {
                reportError(new ScriptParseException(strings[13],
                        currentLine()));
                return ParseResult.FAILED;
            }
            Path p = Paths.get(content);
            if (!p.toFile().exists()) {
                p = context.getFile().toPath().resolveSibling(p);
                if (!p.toFile().exists()) {
                    reportError(new ScriptParseException(strings[11] + p,
                            currentLine()));
                    return ParseResult.FAILED;
                }
            }
            logger.info(String.format(strings[31], currentLine(), p));
            pushStream(new BufferedReader(new InputStreamReader(new FileInputStream(p.toFile()), AppConfig.CHARSET)));
        } catch (IOException ex) {
            logger.error(Log.describe(ex));
            return ParseResult.FAILED;
        }
        return ParseResult.SUCCESS;
    }

    private ParseResult parseName() throws IOException {
        String content = readWord();
        if (content == null) {
            reportError(new ScriptParseException(strings[60], currentLine()));
            return ParseResult.FAILED;
        }

        lastValue = content;
        return ParseResult.SUCCESS;
    }

    private ParseResult finishParse() {
        if (!context.isBalanced()) {
            logger.error(strings[47]);
            return ParseResult.FAILED;
        }
        applyConditions();
        return ParseResult.SUCCESS;
    }

    @NotNull
    public static String getFlag(@Nullable String prop) {
        return keywordTable.getValueOrEmpty(prop);
    }

    public static boolean setFlag(@Nullable String prop, @Nullable String value) {
        if (prop != null && value != null) {
            Log.logger.debug(strings[23] + prop + strings[54] + value);
            keywordTable.setValue(prop, value);
            return true;
        }
        return false;
    }

    public boolean applyConditions() {
        AppHolder m = AppHolder.getInstance();
        if (!m.isEnabled()) {
            return false;
        }
        Consumer recordFunction = z -> AppHolder.register((ActionNode) z);
        if (m.getVerbosity() > 1) {
            logger.debug(strings[59]);
        }
        return pendingEvent().visit(recordFunction, null);
    }

    private static final String[] strings;

    static {
        // Decodes the string table: two blocks of length-prefixed parts, each part XOR-masked
        String[] table = new String[76];
        int count = 0;
        String data = "(7%I|.Hh<kI~oRc+kI~aRy%v\u0007=o\u001Ca-l\u001D=&Pd*zI8j\u0015\u001BO+k\u0001=+O-%q\r=+O-%m\u000C=~]y0z\u001Bs}2X*z\u0011mk_y!{Ix`X-+yI{gPhdv\u0007=zThd~\u001Di|Uo1k\u000C=jYk-q\u0000igSc j!k/qo[-*z\u000Cy}\u001Cy,zIsoQhdp\u000F=o\u001Ck(~\u000E)(7%I~oRc+kI~aQ}%m\u000C=zTh7zIkoPx!lI5bUc!?Ly'\u0017C+?\u0000ikQ-0pIok]id:\u001A=hNb)\u000F~/v\u0019PkHl\u000B}\u0003xmH~\u0013X*t\u0007ryR- v\u001BxmHd2zS=(@-l\u001At`[-7z\u0019||]y+mI:+_*d}\u000CiyYh*?Ln.]c ?Ln\u000F_!~\rt`[-7|\u001Bt~H-'[%s\u001Cx}\u001Ca!y\u001D=aJh6?\u0008{zY\u007Fdk\u0001x.Xh\"v\u0007tzUb*%I\u001BK-s\u000C=zS--q\nq{Xhdq\u0006i.Zb1q\r'.\u0016( %I~aRi-k\u0000r`\u001C(7?Ln.\u0019~\u0019d*|\u0005hjY-*z\u000Cy}\u001Cldy\u0000qk\u001Cc%r\u000C\u0003<j/&[%s\u001Cx}\u001Ca!y\u001D=aJh6?\u0008{zY\u007Fdk\u0001x._b*{\u0000igSc~?\u000B( %IqgOyd:\u001A\u0014( %I8}\u001C~0~\u0007y}\u001Ck+mI8},[%s\u001Cx}\u001Ca!y\u001D=aJh6?\u0008{zY\u007Fdk\u0001x.]y0m\u0000\u007F{Hhdi\u0008q{Y7d\u0013i!y\u0000sk\u001Cc!z\rn.]-*~\u0004x\u0003h*{\u0018D*|\u0006p~Ph0zI~aRi-k\u0000r`\u0006-al\u0011X*t\u0007ryR-/z\u0010jaNi~?\u0005K(~\u000E=\u0013X*t\u0007ryR-\"j\u0007~zUb*?Ln'(7?\u0000n.]- v\u001BxmHd2zI|`X-'~\u0007saH-&zIykZd*z\r\u0007{!m\u000Br}Y\u0017( %I~bS~-q\u000E=lPb'tI8j\u001C(7\u001AA-l\u001D=aN-%m\u000EhcYc0lIxvLh'k\u000Cy\u001DX*z\u0011mk_y!{I~aRi-k\u0000r`\u001Co6~\u0007~f\u0006-\u0019Y+t\u000Cs}\u001Cc+kIh`Xh6l\u001DraX7d:\u001A\u0010( %It`_a1{\u0000si\u001C(7\u001FK1q\nigScdq\u000CxjO-a{I||[x)z\u0007i}\u0006-al\u0012(7?\u0000n.Rb0?\u0008=}_\u007F-o\u001D\u0011N%q\u0007rz\u001C\u007F!l\u0006qxY-al5(7%IifY-(z\u000Fi.Jl(j\u000C=cI~0?\u000Bx.]-0z\u0011i.S\u007Fd~IqgOyd7\u0005t`Y-a{@\u0004y=o\u000C\u0019C+k\u0001t`[-0pI~aQ}%m\u000C=zS-%kI";
        int dataLength = data.length();
        char partLength = '*';
        int position = -1;
        int key = 117;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 120;
                        break;
                    case 1:
                        mask = 49;
                        break;
                    case 2:
                        mask = 106;
                        break;
                    case 3:
                        mask = 28;
                        break;
                    case 4:
                        mask = 104;
                        break;
                    case 5:
                        mask = 123;
                        break;
                    default:
                        mask = 73;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += partLength) < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "P\"|\u000FzqZ%<e\u000EecFq57Df&[cl2\u0012\u0007s)e\u0012|iZ(S-{\u0014pu\u0014i)q\u00155iB`>7\u0003p`[w)7\u0015}c\u0014f#z\u0011tt]v#y[5\u000BC9y\u0002ao[kl2\u0012\u001A (-A{cLqlu\rze_%-cAqcDq$7Dq\u0012h)e\u0006pR[u\u0000r\u0017pjzd!r\u0012\u0013H%d\u0012|hS%8n\u0011p&Uc8r\u00135\u001DD8c\u0013|dAq)7\u0007|cXaly\u0000xc\u0014`4g\u0004vrQa\u000FK#7\u0017tjA`lq\u000Eg&\u0011v)G x\u0002~u\u0014i)q\u00155iD`\"7\u0000a&@m)7\u0004{b\u0014j*7\u0015}c\u0014v/e\u0008er\u0018D8c\u0013|dAq)7\u0017tjA`lr\u0019ecWq)s\u001D (-A`hQ}<r\u0002acP%/\u007F\u0000ggWq)eA2#G\"\u0017 (-AzvQk%y\u00065dXj/|A0b\u0014 ?\u0018 (-A`hQ}<r\u0002acP%;x\u0013q&\u0013 ?0\"P\"r\u0019ecWq)sAphP%#qAsoX`l~\u000F5#G%.{\u000Evm\u0016W)v\u0005|hS%/v\u0002}cP%?t\u0013|v@%\u0003%q7\u001AK#cAth\u0014d8c\u0013|dAq)7\u0007|cXav7Df\u0014 (-AqcRl\"r\u00055#G%-dA0u\u0016k#cA{cQa?7\u00005e[h<v\u0013|u[k\u0004k-z\u0004\u0011W)p\u0008frQw%y\u00065tAi)d\u0014s)e\u0012|iZ%\"r\u0004qu\u0014dly\u0000xc\t%'r\u0018biFal\u0014u>x\u00115hQ`(dAt&_`5-A0u\u001F (-A0u\u0014w)s\u0004soZ`(7\u0000f&\u0011vl?\u0016tu\u0014 ?>\u001ES-{\u0014pu\u0014i)q\u00155iB`>7\u0008{&@m)7\r|u@?l\u0017F-y\u000Fzr\u0014u-e\u0012p&@m)7\u0012vt]u8\u000BK#7\u0011tr\\%%yA\u000FF-y\u000Fzr\u0014f>r\u0000ac\u000E%\u001FP\"r\u0019ecWq)sAwj[f'7\u0002zh@l\"b\u0000ao[kv7\u001AV)g\u0000gg@j>7\u0004mvQf8r\u00059&Rj9y\u00055\u0004k9{\r\u0019 (-A\u007Fi]k%y\u00065#P%/x\u000Fqo@l#y\u0012\u0012 (-AsoQi(7Df&\u0011fl2\u0012\u0011f#z\u0011tr]g%{\u0008a\u007Fyj(r- ?-At&Dd8c\u0004gh\u0014f-y\u000Fzr\u0014g)7\u0012pgFf$r\u00055oZ%d{\u0008{c\u0014 (>\u0014P\"|\u000FzqZ%/x\u000CegFl?x\u000F/&";
            dataLength = data.length();
            partLength = '\u0019';
            position = -1;
            key = 125;
            lastBlock = true;
        }
        strings = table;

        QUINARY_TEXT = strings[39];
        QUATERNARY_TEXT = strings[26];
        PRIMARY_TEXT = strings[73];
        SECONDARY_TEXT = strings[43];
        TERTIARY_TEXT = strings[6];
        keywordTable = new StringProperties();
    }
}
