// Stand-in for the Python plug-in's parser: tokenizes a Python file (indentation, brackets, strings)
// and builds the Python PSI by recursive descent. It covers statements (assignments, augmented and
// annotated assignments, imports, classes, functions with decorators, compound statements with
// their blocks) and expressions (names, attributes, calls with keyword arguments, subscriptions,
// literals, lists, tuples, sets, dicts, operators); what it does not know it keeps as a plain node.
// A language built on Python extends it through parseStatementExtension.
package com.jetbrains.python.parsing;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.psi.*;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.impl.PyOtherStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PythonParser {
  protected enum Kind { NAME, NUMBER, STRING, OP, NEWLINE, INDENT, DEDENT, EOF }

  protected record Token(Kind kind, String text, int start, int end, String value) {
  }

  private static final Set<String> STRING_PREFIXES = Set.of("r", "u", "b", "f", "br", "rb", "fr", "rf");
  private static final String[] OPS3 = {"**=", "//=", ">>=", "<<=", "..."};
  private static final String[] OPS2 = {"**", "//", "==", "!=", "<=", ">=", "+=", "-=", "*=", "/=", "%=", "&=", "|=", "^=", "@=", "->", ":=", "<<", ">>", "<>"};
  private static final Set<String> AUG = Set.of("+=", "-=", "*=", "/=", "//=", "%=", "**=", ">>=", "<<=", "&=", "|=", "^=", "@=");
  private static final Set<String> BINARY = Set.of("or", "and", "in", "is", "not", "<", ">", "==", ">=", "<=", "!=", "<>", "|", "^", "&",
                                                   "<<", ">>", "+", "-", "*", "/", "//", "%", "@", "**");
  private static final Set<String> SIMPLE_KEYWORDS = Set.of("pass", "break", "continue", "return", "raise", "del", "global", "nonlocal", "assert", "yield", "print", "exec");
  private static final Set<String> COMPOUND_KEYWORDS = Set.of("if", "elif", "else", "for", "while", "with", "try", "except", "finally", "async", "match", "case");

  protected String text;
  private List<Token> tokens;
  private int pos;
  private int prevEnd;

  public PyFile parse(VirtualFile file, Project project, String text) {
    PyFile pyFile = createFile(file, project, text);
    this.text = text;
    tokens = tokenize(text);
    pos = 0;
    while (!at(Kind.EOF)) {
      if (at(Kind.NEWLINE) || at(Kind.INDENT) || at(Kind.DEDENT)) {
        advance();
        continue;
      }
      pyFile.add(parseStatement());
    }
    return pyFile;
  }

  protected PyFile createFile(VirtualFile file, Project project, String text) { return new PyFile(file, project, text); }

  // ---- tokens

  private List<Token> tokenize(String s) {
    List<Token> out = new ArrayList<>();
    List<Integer> indents = new ArrayList<>(List.of(0));
    int i = 0, depth = 0, n = s.length();
    boolean lineStart = true;
    while (i < n) {
      if (lineStart && depth == 0) {
        int col = 0, j = i;
        while (j < n && (s.charAt(j) == ' ' || s.charAt(j) == '\t')) { col += s.charAt(j) == '\t' ? 8 - col % 8 : 1; j++; }
        if (j >= n) break;
        char c = s.charAt(j);
        if (c == '\n' || c == '\r' || c == '#') {
          while (j < n && s.charAt(j) != '\n') j++;
          i = j + 1;
          continue;
        }
        if (col > indents.get(indents.size() - 1)) {
          indents.add(col);
          out.add(new Token(Kind.INDENT, "", j, j, null));
        }
        while (col < indents.get(indents.size() - 1)) {
          indents.remove(indents.size() - 1);
          out.add(new Token(Kind.DEDENT, "", j, j, null));
        }
        i = j;
        lineStart = false;
      }
      char c = s.charAt(i);
      if (c == '#') { while (i < n && s.charAt(i) != '\n') i++; continue; }
      if (c == '\\' && i + 1 < n && (s.charAt(i + 1) == '\n' || s.charAt(i + 1) == '\r')) { i += s.charAt(i + 1) == '\r' && i + 2 < n && s.charAt(i + 2) == '\n' ? 3 : 2; continue; }
      if (c == '\n') {
        if (depth == 0) {
          out.add(new Token(Kind.NEWLINE, "\n", i, i + 1, null));
          lineStart = true;
        }
        i++;
        continue;
      }
      if (Character.isWhitespace(c)) { i++; continue; }
      int start = i;
      if (Character.isLetter(c) || c == '_') {
        while (i < n && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) i++;
        String word = s.substring(start, i);
        if (i < n && (s.charAt(i) == '\'' || s.charAt(i) == '"') && STRING_PREFIXES.contains(word.toLowerCase())) {
          i = string(s, i, start, word.toLowerCase().contains("r"), out);
        }
        else out.add(new Token(Kind.NAME, word, start, i, null));
        continue;
      }
      if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(s.charAt(i + 1)))) {
        while (i < n && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '.' || s.charAt(i) == '_'
                         || ((s.charAt(i) == '+' || s.charAt(i) == '-') && (s.charAt(i - 1) == 'e' || s.charAt(i - 1) == 'E')))) i++;
        out.add(new Token(Kind.NUMBER, s.substring(start, i), start, i, null));
        continue;
      }
      if (c == '\'' || c == '"') {
        i = string(s, i, start, false, out);
        continue;
      }
      String op = null;
      for (String o : OPS3) if (s.startsWith(o, i)) { op = o; break; }
      if (op == null) for (String o : OPS2) if (s.startsWith(o, i)) { op = o; break; }
      if (op == null) op = String.valueOf(c);
      if ("([{".contains(op)) depth++;
      if (")]}".contains(op) && depth > 0) depth--;
      i += op.length();
      out.add(new Token(Kind.OP, op, start, i, null));
    }
    if (!out.isEmpty() && out.get(out.size() - 1).kind != Kind.NEWLINE) out.add(new Token(Kind.NEWLINE, "", n, n, null));
    while (indents.size() > 1) { indents.remove(indents.size() - 1); out.add(new Token(Kind.DEDENT, "", n, n, null)); }
    out.add(new Token(Kind.EOF, "", n, n, null));
    return out;
  }

  private static int string(String s, int i, int start, boolean raw, List<Token> out) {
    char q = s.charAt(i);
    boolean triple = s.startsWith("" + q + q + q, i);
    int open = triple ? 3 : 1;
    int j = i + open;
    StringBuilder value = new StringBuilder();
    while (j < s.length()) {
      char c = s.charAt(j);
      if (c == '\\' && j + 1 < s.length()) {
        char e = s.charAt(j + 1);
        if (raw) value.append(c).append(e);
        else value.append(switch (e) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case '0' -> '\0'; default -> e; });
        j += 2;
        continue;
      }
      if (triple ? s.startsWith("" + q + q + q, j) : c == q) { j += open; break; }
      if (!triple && c == '\n') break;
      value.append(c);
      j++;
    }
    out.add(new Token(Kind.STRING, s.substring(start, j), start, j, value.toString()));
    return j;
  }

  // ---- token access for subclasses

  protected Token token() { return tokens.get(pos); }

  protected Token peek(int ahead) { return tokens.get(Math.min(pos + ahead, tokens.size() - 1)); }

  protected boolean at(Kind kind) { return token().kind == kind; }

  protected boolean at(String text) { return (token().kind == Kind.OP || token().kind == Kind.NAME) && token().text.equals(text); }

  protected Token advance() {
    Token t = tokens.get(pos);
    if (t.kind != Kind.EOF) pos++;
    prevEnd = t.end;
    return t;
  }

  protected int prevEnd() { return prevEnd; }

  protected boolean eat(String text) {
    if (!at(text)) return false;
    advance();
    return true;
  }

  /** Skips the rest of the logical line, newline included. */
  protected void skipLine() {
    while (!at(Kind.NEWLINE) && !at(Kind.EOF)) advance();
    if (at(Kind.NEWLINE)) advance();
  }

  // ---- statements

  /** A statement a language built on Python adds; null when the tokens start no such statement. */
  protected PyStatement parseStatementExtension() { return null; }

  protected PyStatement parseStatement() {
    int start = token().start;
    PyStatement extension = parseStatementExtension();
    if (extension != null) return extension;
    if (at("@")) {
      PyDecoratorList decorators = new PyDecoratorList(start, start);
      while (at("@")) {
        int ds = advance().start;
        PyExpression e = parsePrimary();
        PyDecorator d = e instanceof PyCallExpression call ? new PyDecorator(call.getCallee(), call.getArgumentList(), ds, prevEnd)
                                                          : new PyDecorator(e, null, ds, prevEnd);
        decorators.add(d);
        decorators.setRange(start, prevEnd);
        skipLine();
      }
      if (at("async")) advance();
      if (at("class")) return parseClass(decorators, start);
      if (at("def")) return parseFunction(decorators, start);
      return new PyOtherStatement(start, prevEnd);
    }
    if (at("class")) return parseClass(null, start);
    if (at("def") || (at("async") && peek(1).text.equals("def"))) {
      if (at("async")) advance();
      return parseFunction(null, start);
    }
    if (at("import") || at("from")) return parseImport(start);
    if (at(Kind.NAME) && COMPOUND_KEYWORDS.contains(token().text) && !peek(1).text.equals("=") && !peek(1).text.equals(".") && !peek(1).text.equals("(")) {
      PyOtherStatement statement = new PyOtherStatement(start, start);
      advance();
      while (!at(":") && !at(Kind.NEWLINE) && !at(Kind.EOF)) {
        int before = pos;
        if (at(Kind.NAME) && Set.of("in", "as", "not", "for", "if", "else").contains(token().text) || at(",")) advance();
        else statement.add(parseTest());
        if (pos == before) advance();
      }
      if (eat(":")) parseBlock(statement);
      else skipLine();
      statement.setRange(start, prevEnd);
      return statement;
    }
    PyStatement statement = parseSimpleStatement();
    while (eat(";") && !at(Kind.NEWLINE) && !at(Kind.EOF)) parseSimpleStatement();
    if (!at(Kind.NEWLINE) && !at(Kind.EOF) && !at(Kind.DEDENT)) {
      PyOtherStatement rest = new PyOtherStatement(start, start);
      rest.add(statement);
      skipLine();
      rest.setRange(start, prevEnd);
      return rest;
    }
    if (at(Kind.NEWLINE)) advance();
    return statement;
  }

  /** After `:`, either an indented block or a statement on the same line; statements go into the owner. */
  protected void parseBlock(PyElementImpl owner) {
    if (at(Kind.NEWLINE)) {
      advance();
      if (!at(Kind.INDENT)) return;
      advance();
      while (!at(Kind.DEDENT) && !at(Kind.EOF)) {
        if (at(Kind.NEWLINE) || at(Kind.INDENT)) { advance(); continue; }
        owner.add(parseStatement());
      }
      if (at(Kind.DEDENT)) advance();
    }
    else owner.add(parseStatement());
  }

  protected PyStatement parseClass(PyDecoratorList decorators, int start) {
    advance();
    Token name = advance();
    PyClass cls = new PyClass(name.text, name.start, start, prevEnd);
    cls.add(decorators);
    if (at("(")) cls.add(parseArguments());
    if (eat(":")) parseBlock(cls);
    else skipLine();
    cls.setRange(start, prevEnd);
    return cls;
  }

  protected PyStatement parseFunction(PyDecoratorList decorators, int start) {
    advance();
    Token name = advance();
    PyFunction function = new PyFunction(name.text, name.start, start, prevEnd);
    function.add(decorators);
    if (at("(")) skipBalanced();
    if (eat("->")) parseTest();
    if (eat(":")) parseBlock(function);
    else skipLine();
    function.setRange(start, prevEnd);
    return function;
  }

  private PyStatement parseImport(int start) {
    QualifiedName source = null;
    int level = 0;
    if (eat("from")) {
      StringBuilder module = new StringBuilder();
      while (at(".") || at("...")) level += advance().text.length();
      while (!at("import") && !at(Kind.NEWLINE) && !at(Kind.EOF)) module.append(advance().text);
      source = module.length() == 0 ? QualifiedName.fromComponents(List.of()) : QualifiedName.fromDottedString(module.toString());
    }
    advance();
    PyImportStatementBase statement = new PyImportStatementBase(source, level, start, start);
    eat("(");
    while (at(Kind.NAME) || at("*")) {
      int es = token().start;
      List<String> name = new ArrayList<>(List.of(advance().text));
      while (eat(".")) name.add(advance().text);
      String as = eat("as") ? advance().text : null;
      statement.add(new PyImportElement(QualifiedName.fromComponents(name), as, es, prevEnd));
      if (!eat(",")) break;
    }
    eat(")");
    statement.setRange(start, prevEnd);
    skipLine();
    return statement;
  }

  protected PyStatement parseSimpleStatement() {
    int start = token().start;
    if (at(Kind.NAME) && SIMPLE_KEYWORDS.contains(token().text) && !peek(1).text.equals("=") && !peek(1).text.equals("(")
        || at(Kind.NAME) && Set.of("pass", "break", "continue", "return", "yield").contains(token().text)) {
      PyOtherStatement statement = new PyOtherStatement(start, start);
      advance();
      while (!at(Kind.NEWLINE) && !at(Kind.EOF) && !at(";")) {
        int before = pos;
        if (at(",") || at("from")) advance();
        else statement.add(parseTest());
        if (pos == before) advance();
      }
      statement.setRange(start, prevEnd);
      return statement;
    }
    PyExpression first = parseTestList();
    if (at("=") || at(":") && !(first instanceof PyCallExpression)) {
      PyAssignmentStatement assignment = new PyAssignmentStatement(start, start);
      List<PyExpression> parts = new ArrayList<>(List.of(first));
      if (eat(":")) {
        parseTest();
        if (!eat("=")) {
          assignment.add(toTarget(first));
          assignment.setRange(start, prevEnd);
          return assignment;
        }
        parts.add(parseTestList());
      }
      while (eat("=")) parts.add(parseTestList());
      for (int i = 0; i < parts.size() - 1; i++) assignment.add(toTarget(parts.get(i)));
      assignment.add(parts.get(parts.size() - 1));
      assignment.setRange(start, prevEnd);
      return assignment;
    }
    if (at(Kind.OP) && AUG.contains(token().text)) {
      advance();
      PyExpression value = parseTestList();
      return new PyAugAssignmentStatement(first, value, start, prevEnd);
    }
    return new PyExpressionStatement(first, start, prevEnd);
  }

  protected PyExpression toTarget(PyExpression e) {
    if (e instanceof PyReferenceExpression r) {
      return new PyTargetExpression(r.getQualifier(), r.getName(), r.getTextRange().getStartOffset(), r.getTextRange().getEndOffset());
    }
    if (e instanceof PySequenceExpression || e instanceof PyParenthesizedExpression) {
      PyElementImpl copy = e instanceof PyParenthesizedExpression ? new PyParenthesizedExpression(0, 0)
                           : e instanceof PyListLiteralExpression ? new PyListLiteralExpression(0, 0) : new PyTupleExpression(0, 0);
      copy.setRange(e.getTextRange().getStartOffset(), e.getTextRange().getEndOffset());
      for (PsiElement child : e.getChildren()) copy.add(child instanceof PyExpression x ? toTarget(x) : child);
      return (PyExpression)copy;
    }
    return e;
  }

  // ---- expressions

  protected PyExpression parseTestList() {
    int start = token().start;
    PyExpression first = parseTest();
    if (!at(",")) return first;
    PyTupleExpression tuple = new PyTupleExpression(start, start);
    tuple.add(first);
    while (eat(",")) {
      if (at(Kind.NEWLINE) || at("=") || at(")") || at(Kind.EOF) || at(":") || at(Kind.OP) && AUG.contains(token().text)) break;
      tuple.add(parseTest());
    }
    tuple.setRange(start, prevEnd);
    return tuple;
  }

  protected PyExpression parseTest() {
    int start = token().start;
    if (at("lambda")) {
      PyBinaryExpression lambda = new PyBinaryExpression(start, start);
      while (!at(":") && !at(Kind.EOF)) advance();
      advance();
      lambda.add(parseTest());
      lambda.setRange(start, prevEnd);
      return lambda;
    }
    PyExpression e = parseOperators();
    if (at("if") && !at(Kind.NEWLINE)) {
      PyBinaryExpression conditional = new PyBinaryExpression(start, start);
      conditional.add(e);
      advance();
      conditional.add(parseOperators());
      if (eat("else")) conditional.add(parseTest());
      conditional.setRange(start, prevEnd);
      return conditional;
    }
    if (at(":=")) {
      PyBinaryExpression walrus = new PyBinaryExpression(start, start);
      walrus.add(toTarget(e));
      advance();
      walrus.add(parseTest());
      walrus.setRange(start, prevEnd);
      return walrus;
    }
    return e;
  }

  private PyExpression parseOperators() {
    int start = token().start;
    PyExpression first = parseUnary();
    if (!isBinary()) return first;
    PyBinaryExpression binary = new PyBinaryExpression(start, start);
    binary.add(first);
    while (isBinary()) {
      String op = advance().text;
      if (op.equals("not") && at("in") || op.equals("is") && at("not")) advance();
      binary.add(parseUnary());
    }
    binary.setRange(start, prevEnd);
    return binary;
  }

  private boolean isBinary() {
    Token t = token();
    if (t.kind == Kind.OP) return BINARY.contains(t.text);
    return t.kind == Kind.NAME && Set.of("or", "and", "in", "is", "not").contains(t.text) && !(t.text.equals("not") && !peek(1).text.equals("in"));
  }

  private PyExpression parseUnary() {
    int start = token().start;
    if (at("not") || at("-") || at("+") || at("~") || at("await") || at("*") || at("**") || at("yield")) {
      advance();
      PyBinaryExpression unary = new PyBinaryExpression(start, start);
      if (!at(")") && !at(Kind.NEWLINE)) unary.add(parseUnary());
      unary.setRange(start, prevEnd);
      return unary;
    }
    return parsePrimary();
  }

  protected PyExpression parsePrimary() {
    int start = token().start;
    PyExpression e = parseAtom();
    while (true) {
      if (at(".") && peek(1).kind == Kind.NAME) {
        advance();
        Token name = advance();
        e = new PyReferenceExpression(e, name.text, start, name.end);
      }
      else if (at("(")) {
        PyArgumentList arguments = parseArguments();
        e = new PyCallExpression(e, arguments, start, prevEnd);
      }
      else if (at("[")) {
        PySubscriptionExpression subscription = new PySubscriptionExpression(start, start);
        subscription.add(e);
        advance();
        while (!at("]") && !at(Kind.EOF)) {
          int before = pos;
          if (at(":") || at(",")) advance();
          else subscription.add(parseTest());
          if (pos == before) advance();
        }
        advance();
        subscription.setRange(start, prevEnd);
        e = subscription;
      }
      else return e;
    }
  }

  protected PyArgumentList parseArguments() {
    int start = advance().start;
    PyArgumentList list = new PyArgumentList(start, start);
    while (!at(")") && !at(Kind.EOF)) {
      int before = pos;
      int argumentStart = token().start;
      if (at(Kind.NAME) && peek(1).text.equals("=")) {
        String keyword = advance().text;
        advance();
        list.add(new PyKeywordArgument(keyword, parseTest(), argumentStart, prevEnd));
      }
      else if (at("for") || at("async")) skipUntilCloser(")");
      else if (at(",")) advance();
      else list.add(parseTest());
      if (pos == before) advance();
    }
    advance();
    list.setRange(start, prevEnd);
    return list;
  }

  protected PyExpression parseAtom() {
    Token t = token();
    int start = t.start;
    if (t.kind == Kind.NAME) {
      advance();
      return switch (t.text) {
        case "True" -> new PyBoolLiteralExpression(true, t.start, t.end);
        case "False" -> new PyBoolLiteralExpression(false, t.start, t.end);
        case "None" -> new PyNoneLiteralExpression(t.start, t.end);
        default -> new PyReferenceExpression(null, t.text, t.start, t.end);
      };
    }
    if (t.kind == Kind.NUMBER) {
      advance();
      return new PyNumericLiteralExpression(t.start, t.end);
    }
    if (t.kind == Kind.STRING) {
      StringBuilder value = new StringBuilder();
      while (at(Kind.STRING)) value.append(advance().value);
      return new PyStringLiteralExpression(value.toString(), start, prevEnd);
    }
    if (at("(")) {
      advance();
      PyParenthesizedExpression parenthesized = new PyParenthesizedExpression(start, start);
      if (at(")")) {
        advance();
        return new PyTupleExpression(start, prevEnd);
      }
      int inner = token().start;
      PyExpression first = parseTest();
      if (at("for") || at("async")) skipUntilCloser(")");
      if (at(",")) {
        PyTupleExpression tuple = new PyTupleExpression(inner, inner);
        tuple.add(first);
        while (eat(",") && !at(")")) tuple.add(parseTest());
        tuple.setRange(inner, prevEnd);
        first = tuple;
      }
      skipUntilCloser(")");
      advance();
      parenthesized.add(first);
      parenthesized.setRange(start, prevEnd);
      return parenthesized;
    }
    if (at("[")) {
      advance();
      PyListLiteralExpression list = new PyListLiteralExpression(start, start);
      elements(list, "]");
      list.setRange(start, prevEnd);
      return list;
    }
    if (at("{")) {
      advance();
      if (at("}")) {
        advance();
        return new PyDictLiteralExpression(start, prevEnd);
      }
      int es = token().start;
      if (at("**")) {
        PyDictLiteralExpression dict = new PyDictLiteralExpression(start, start);
        skipUntilCloser("}");
        advance();
        dict.setRange(start, prevEnd);
        return dict;
      }
      PyExpression first = parseTest();
      if (at(":")) {
        PyDictLiteralExpression dict = new PyDictLiteralExpression(start, start);
        advance();
        dict.add(new PyKeyValueExpression(first, parseTest(), es, prevEnd));
        if (at("for")) skipUntilCloser("}");
        while (eat(",") && !at("}")) {
          int ks = token().start;
          if (at("**")) { advance(); parseTest(); continue; }
          PyExpression key = parseTest();
          if (!eat(":")) {
            dict.add(key); // an entry still being typed: a key without its value
            continue;
          }
          dict.add(new PyKeyValueExpression(key, parseTest(), ks, prevEnd));
        }
        skipUntilCloser("}");
        advance();
        dict.setRange(start, prevEnd);
        return dict;
      }
      PySetLiteralExpression set = new PySetLiteralExpression(start, start);
      set.add(first);
      if (at("for")) skipUntilCloser("}");
      while (eat(",") && !at("}")) set.add(parseTest());
      skipUntilCloser("}");
      advance();
      set.setRange(start, prevEnd);
      return set;
    }
    advance();
    return new PyBinaryExpression(start, prevEnd);
  }

  private void elements(PySequenceExpression sequence, String closer) {
    while (!at(closer) && !at(Kind.EOF)) {
      int before = pos;
      if (at(",")) advance();
      else if (at("for") || at("async")) skipUntilCloser(closer);
      else sequence.add(parseTest());
      if (pos == before) advance();
    }
    advance();
  }

  /** Skips to the closing bracket of the current level, not consuming it. */
  protected void skipUntilCloser(String closer) {
    int depth = 0;
    while (!at(Kind.EOF)) {
      if (depth == 0 && at(closer)) return;
      if (at("(") || at("[") || at("{")) depth++;
      if (at(")") || at("]") || at("}")) depth--;
      advance();
    }
  }

  /** Skips a bracketed group, the brackets included. */
  protected void skipBalanced() {
    String open = token().text;
    String close = open.equals("(") ? ")" : open.equals("[") ? "]" : "}";
    advance();
    skipUntilCloser(close);
    advance();
  }
}
