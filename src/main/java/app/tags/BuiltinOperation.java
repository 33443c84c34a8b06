/*
 * Carries out one built-in operation of a small JavaScript-like interpreter, picked by an integer
 * opcode: control flow (block, if, switch, for-of, return), array and object literals, property
 * reads and writes, arithmetic with JavaScript edge cases, and string methods. Each instance holds
 * one opcode, and execute receives argument values plus the environment k, whose symbols it reads
 * and assigns. Break, continue and return travel as SpecialValue results, which block-like opcodes
 * pass upward and value-producing opcodes reject through Check. Block bodies, switch labels and
 * switch bodies are evaluated here through Log2.evaluate, so those arguments arrive unevaluated.
 */
package app.tags;

import analytics.logs.DelegatingHolder;
import com.google.android.gms.internal.measurement.H0_2;
import di.DiExtensions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import util.Check;

public final class BuiltinOperation extends Callable2 {
  /**
   * Values 0 to 28 select a dedicated case; any other value, negative ones included, runs the
   * substring code in the default branch.
   */
  public final int opcode;

  public BuiltinOperation(int operation) {
    this.opcode = operation;
  }

  @Override
  @SuppressWarnings({ "unchecked" })
  public final Value execute(DelegatingHolder k, Value... arguments) {
    // Cases 0 and 1 both return the first argument and differ only in the argument count they
    // require.
    switch (opcode) {
      case 0:
        Check.checkArgument(arguments.length == 2);

        return arguments[0];

      case 1:
        Check.checkArgument(arguments.length == 1);

        return arguments[0];

      case 2:
        // typeof
        Check.checkArgument(arguments.length == 1);
        // References and control signals must be resolved before typeof is applied;
        // SpecialValue.NULL matches no branch, so it yields "object".
        Check.checkArgument(!(arguments[0] instanceof ReferenceValue));
        Check.checkArgument(!Log2.isControlSignal(arguments[0]));

        String name = arguments[0] == SpecialValue.UNDEFINED ? "undefined"
            : (arguments[0] instanceof BooleanValue ? "boolean"
                : (arguments[0] instanceof NumberValue ? "number"
                    : (arguments[0] instanceof StringValue ? "string"
                        : (arguments[0] instanceof FunctionValue ? "function"
                            : "object"))));
        return new StringValue(name);

      case 3:
        // calls a named method of an object with the given argument list
        Check.checkArgument(arguments.length == 3);
        Check.checkArgument(arguments[1] instanceof StringValue);
        Check.checkArgument(arguments[2] instanceof ArrayValue);

        Value obj = arguments[0];
        String prop = ((StringValue) arguments[1]).value;
        ArrayList<Value> args = ((ArrayValue) arguments[2]).elements;
        // Own properties in the map win over built-in methods, and an own property that is not a
        // function raises a TypeError without falling back to hasMethod.
        if (obj.properties != null && obj.properties.containsKey(prop)) {
          Value propValue = obj.getProperty(prop);

          if (!(propValue instanceof FunctionValue)) {
            throw new IllegalArgumentException(DiExtensions.concat("Apply TypeError: ", prop, " is not a function"));
          }
          return ((FunctionValue) propValue).function.resolve(k,
              args.toArray(new Value[args.size()])
          );
        } else if (obj.hasMethod(prop)) {
          // Built-in methods get the receiver prepended, so arguments [a, b] reach the resolver as
          // [obj, a, b]; own-property functions are called without it.
          ConfigResolver property = obj.getMethod(prop);

          // the receiver is passed as the first argument
          args.add(0, obj);
          return property.resolve(k, args.toArray(new Value[args.size()]));
        } else {
          throw new IllegalArgumentException(DiExtensions.concat("Apply TypeError: object has no ", prop, " property"));
        }

      case 4:
        // assignment to an existing variable

        Check.checkArgument(arguments.length == 2);
        Check.checkArgument(arguments[0] instanceof StringValue);

        String variableName = ((StringValue) arguments[0]).value;
        // Only existing symbols can be assigned, so this opcode never creates a variable; it
        // returns the assigned value so assignment works as an expression.
        if (!k.hasSymbol(variableName)) {
          throw new IllegalStateException("Attempting to assign to undefined variable " + variableName);
        }
        k.setSymbol(variableName, arguments[1]);
        return arguments[1];

      case 5:
        // block: stops at the first break, continue or return
        Check.checkArgument(arguments.length == 1);
        Check.checkArgument(arguments[0] instanceof ArrayValue);

        for (Value v : ((ArrayValue) arguments[0]).elements) {
          Value result = Log2.evaluate(k, v);
          // Ordinary statement results are discarded; only break, continue or a return marker
          // (isReturn) ends the block early, and a block that runs to the end yields UNDEFINED.
          if (result instanceof SpecialValue && (result == SpecialValue.BREAK || result == SpecialValue.CONTINUE ||
              ((SpecialValue) result).isReturn)) {
            return result;
          }
        }
        return SpecialValue.UNDEFINED;

      case 6:
        // array literal
        ArrayList<Value> newArrayValue = new ArrayList<Value>();

        for (int i = 0; i < arguments.length; i++) {
          Value v = arguments[i];

          // UNDEFINED and NULL are the only special values allowed as elements, which keeps break,
          // continue and return markers out of stored data.
          Check.checkArgument(!(v instanceof SpecialValue) ||
              v == SpecialValue.UNDEFINED || v == SpecialValue.NULL);
          newArrayValue.add(v);
        }

        return new ArrayValue(newArrayValue);

      case 7:
        // object literal from alternating keys and values

        HashMap<String, Value> a = new HashMap<String, Value>();

        // The bound of length - 1 drops an odd trailing key: with five arguments the pairs are
        // (0,1) and (2,3) and argument 4 is ignored; a repeated key keeps the later value.
        for (int i = 0; i < arguments.length - 1; i += 2) {
          String key = Log2.toJsString(arguments[i]);
          Value value = arguments[i + 1];

          if (value instanceof SpecialValue && value != SpecialValue.NULL &&
              value != SpecialValue.UNDEFINED) {
            throw new IllegalStateException("Illegal InternalType found in CreateObject.");
          }

          a.put(key, value);
        }

        return new ObjectValue(a);
      case 8:
        // sequence: yields the last value
        Check.checkArgument(arguments.length > 0);
        // Every operand was already evaluated, so the sequence result is just the last one.
        return arguments[arguments.length - 1];

      case 9:
        // for-of loop
        Check.checkArgument(arguments.length == 3);
        Check.checkArgument(arguments[0] instanceof StringValue);

        String varName = ((StringValue) arguments[0]).value;
        // The loop variable must already exist in k; each element is assigned to it before the
        // body runs.
        Check.checkArgument(k.hasSymbol(varName));

        Value collection = arguments[1];
        Check.checkNotNull(collection);

        Check.checkArgument(arguments[2] instanceof ArrayValue);
        ArrayList<Value> bodyExpressions = ((ArrayValue) arguments[2]).elements;

        for (Iterator it = collection.iterator(); it.hasNext(); ) {
          k.setSymbol(varName, ((Value) it.next()));

          SpecialValue result = Log2.evaluateBlock(k, bodyExpressions);

          // BREAK ends the loop with UNDEFINED, a return marker is passed upward, and CONTINUE or
          // an ordinary result moves on to the next element.
          if (result == SpecialValue.BREAK) {

            break;
          } else if (result.isReturn) {

            return result;
          }
        }

        return SpecialValue.UNDEFINED;

      case 10:
        // property read
        Check.checkArgument(arguments.length == 2);

        Value base = arguments[0];
        // The base must be a string or a non-primitive value, and neither base nor reference may
        // be a control signal.
        Check.checkArgument(base instanceof StringValue || !Log2.isPrimitive(base));
        Value ref = arguments[1];
        Check.checkArgument(!Log2.isControlSignal(base));
        Check.checkArgument(!Log2.isControlSignal(ref));
        String refName = Log2.toJsString(ref);
        if (base instanceof ArrayValue) {
          ArrayValue arrayBase = (ArrayValue) base;
          if ("length".equals(refName)) {
            return new NumberValue((double) arrayBase.elements.size());
          }
          // A reference counts as an index only when it is integral and its text equals
          // Integer.toString of that integer; an UNDEFINED element falls through to the
          // named-property lookup at the end.
          double index = Log2.toNumber(arguments[1]);
          if (index == Math.floor(index)) {
            int i = (int) index;
            if (refName.equals(Integer.toString(i))) {
              Value result = arrayBase.getElement(i);
              if (result != SpecialValue.UNDEFINED) {
                return result;
              }
            }
          }
        } else if (base instanceof StringValue) {
          StringValue stringBase = (StringValue) base;
          if ("length".equals(refName)) {
            return new NumberValue((double) stringBase.value.length());
          }
          // Strings expose only length and in-range single characters; any other name or an
          // out-of-range index yields UNDEFINED without reaching getProperty.
          double index = Log2.toNumber(arguments[1]);
          if (index == Math.floor(index)) {
            int i = (int) index;
            if (refName.equals(Integer.toString(i))) {
              if (i >= 0 && i < stringBase.value.length()) {
                return new StringValue(String.valueOf(stringBase.value.charAt(i)));
              }
            }
          }
          return SpecialValue.UNDEFINED;
        }
        return base.getProperty(refName);

      case 11:
        // if / else
        Check.checkArgument(arguments.length == 2 || arguments.length == 3);
        Check.checkArgument(arguments[1] instanceof ArrayValue);
        if (arguments.length == 3) {
          Check.checkArgument(arguments[2] instanceof ArrayValue);
        }

        ArrayList<Value> lastExpr;
        // A missing else branch becomes an empty block so both paths share the evaluation below.
        if (Log2.isTruthy(arguments[0])) {
          lastExpr = ((ArrayValue) arguments[1]).elements;
        } else if (arguments.length > 2) {
          lastExpr = ((ArrayValue) arguments[2]).elements;
        } else {
          lastExpr = new ArrayList<Value>();
        }
        Value result = Log2.evaluateBlock(k, lastExpr);
        // Only control signals escape the branch; an ordinary value from it becomes UNDEFINED, as
        // if statement.
        return Log2.isControlSignal(result) ? result : SpecialValue.UNDEFINED;

      case 12:
        // return
        Check.checkArgument(arguments.length <= 1);
        // A bare return carries UNDEFINED, and the value is wrapped in a new SpecialValue so it
        // travels as a control signal instead of an ordinary value.
        Value breakVal = arguments.length > 0 ? arguments[0] : SpecialValue.UNDEFINED;
        return new SpecialValue(breakVal);

      case 13:
        // property write

        Check.checkArgument(arguments.length == 3);
        Value newVal = arguments[2];
        Value base1 = arguments[0];
        Value ref1 = arguments[1];
        // Null and undefined bases are rejected, while a primitive base skips the write and still
        // returns newVal.
        Check.checkArgument(base1 != SpecialValue.NULL);
        Check.checkArgument(base1 != SpecialValue.UNDEFINED);
        Check.checkArgument(!Log2.isControlSignal(base1));
        Check.checkArgument(!Log2.isControlSignal(ref1));

        Check.checkArgument(!Log2.isControlSignal(newVal));
        if (!Log2.isPrimitive(base1)) {
          String refName1 = Log2.toJsString(ref1);
          if (base1 instanceof ObjectValue) {
            ObjectValue objectBase = (ObjectValue) base1;
            // A frozen object keeps its old value but the expression still yields newVal.
            if (!objectBase.frozen) {
              objectBase.setProperty(refName1, newVal);
            }
          } else if (base1 instanceof ArrayValue) {
            ArrayValue arrayBase = (ArrayValue) base1;
            if ("length".equals(refName1)) {
              double newLength = Log2.toNumber(newVal);
              // Setting length needs a finite integral number, e.g. 2.5 fails the check.
              Check.checkArgument(!Double.isInfinite(newLength) && newLength == Math.floor(newLength));
              arrayBase.setLength((int) newLength);
              return newVal;
            }
            double index = Log2.toNumber(ref1);
            if (!Double.isInfinite(index) && index >= 0) {
              int i = (int) index;
              // Only a non-negative integer in canonical text form counts as an index; writing
              // past the end grows the array first, e.g. writing "5" into a length-2 array calls
              // setLength(6) and then sets index 5.
              if (refName1.equals(Integer.toString(i))) {
                if (i < 0) {
                  throw new IndexOutOfBoundsException();
                }
                if (i >= arrayBase.elements.size()) {
                  arrayBase.setLength(i + 1);
                }
                arrayBase.elements.set(i, newVal);
                return newVal;
              }
            }
            // Non-index names on an array, such as "foo", are stored as named properties.
            base1.setProperty(refName1, newVal);
          } else {
            base1.setProperty(refName1, newVal);
          }
        }

        return newVal;

      case 14:
        // switch; a trailing extra body is the default case
        Check.checkArgument(arguments.length == 3);
        Check.checkArgument(arguments[1] instanceof ArrayValue);
        Check.checkArgument(arguments[2] instanceof ArrayValue);

        Value toCheck = arguments[0];
        ArrayList<Value> cases = ((ArrayValue) arguments[1]).elements;
        ArrayList<Value> switchBody = ((ArrayValue) arguments[2]).elements;

        // The body list holds one body per case label plus an optional trailing default body.
        Check.checkArgument(switchBody.size() <= cases.size() + 1);
        boolean matchFound = false;
        for (int i = 0; i < cases.size(); i++) {
          // Once a case matches, later bodies run in order (fall-through) and, because of the
          // short-circuit, their labels are no longer evaluated.
          if (matchFound || Log2.strictEquals(toCheck, Log2.evaluate(k, cases.get(i)))) {
            matchFound = true;
            Value body = Log2.evaluate(k, switchBody.get(i));
            if (body instanceof SpecialValue) {
              // CONTINUE and return markers leave the switch upward, while BREAK only ends the
              // switch itself, yielding UNDEFINED.
              if (body == SpecialValue.CONTINUE || ((SpecialValue)body).isReturn) {
                return body;
              } else if (body == SpecialValue.BREAK) {
                return SpecialValue.UNDEFINED;
              }
            } else {
              matchFound = true;
            }
          }
        }
        // The default body runs whenever the loop ends without leaving early, matched or not: with
        // labels [1, 2], bodies [b1, b2, d] and value 2, b2 runs, then d, unless b2 breaks.
        if (cases.size() < switchBody.size()) {
          Value body = Log2.evaluate(k, switchBody.get(switchBody.size() - 1));
          if (body instanceof SpecialValue && (body == SpecialValue.CONTINUE || ((SpecialValue)body).isReturn)) {
            return body;
          }
        }
        return SpecialValue.UNDEFINED;

      case 15:
        // addition or string concatenation
        Check.checkArgument(arguments.length == 2);

        Value lhs = arguments[0];
        Value rhs = arguments[1];
        // UNDEFINED and NULL are the only special values accepted as operands.
        if ((lhs instanceof SpecialValue && lhs != SpecialValue.UNDEFINED && lhs != SpecialValue.NULL) ||
            (rhs instanceof SpecialValue && rhs != SpecialValue.UNDEFINED && rhs != SpecialValue.NULL)) {
          throw new IllegalArgumentException("Illegal InternalType passed to Add.");
        }

        // Objects, arrays and functions are turned into strings first, so an array plus a number
        // ends up as string concatenation.
        if (lhs instanceof ObjectValue || lhs instanceof ArrayValue || lhs instanceof FunctionValue) {
          lhs = new StringValue(Log2.toJsString(lhs));
        }
        if (rhs instanceof ObjectValue || rhs instanceof ArrayValue || rhs instanceof FunctionValue) {
          rhs = new StringValue(Log2.toJsString(rhs));
        }
        // Numeric addition happens only when neither side is a string after that conversion;
        // otherwise both sides are stringified and joined.
        if (!(lhs instanceof StringValue) && !(rhs instanceof StringValue)) {
          return new NumberValue(Log2.addNumbers(lhs, rhs));
        } else {
          return new StringValue(Log2.toJsString(lhs) + Log2.toJsString(rhs));
        }

      case 16:
        // division
        Check.checkArgument(arguments.length == 2);
        double dividend = Log2.toNumber(arguments[0]);
        double divisor = Log2.toNumber(arguments[1]);

        // NaN operands and Infinity divided by Infinity give NaN before any sign logic runs.
        if (Double.isNaN(dividend) || Double.isNaN(divisor)) {
          return new NumberValue(Double.NaN);
        }
        if (Double.isInfinite(dividend) && Double.isInfinite(divisor)) {
          return new NumberValue(Double.NaN);
        }

        // Double.compare treats -0.0 as below 0.0, so 5 divided by -0.0 has a negative sign and
        // later yields -Infinity.
        boolean isNegResult = Double.compare(dividend, 0.0) < 0 ^
            Double.compare(divisor, 0.0) < 0;
        if (Double.isInfinite(dividend) && !Double.isInfinite(divisor)) {
          return new NumberValue(
              isNegResult ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
        }
        // A finite value divided by an infinite one gives 0.0.
        if (!Double.isInfinite(dividend) && Double.isInfinite(divisor)) {
          return new NumberValue(0.0);
        }

        // Zero divided by zero is NaN; zero divided by any other value gives 0.0.
        if (dividend == 0) {
          if (divisor == 0) {
            return new NumberValue(Double.NaN);
          }
          return new NumberValue(0.0);
        }
        if (!Double.isInfinite(dividend) && dividend != 0 && divisor == 0.0) {
          return new NumberValue(
              isNegResult ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
        }

        return new NumberValue(dividend / divisor);

      case 17:
        // remainder
        Check.checkArgument(arguments.length == 2);

        double mod_dividend = Log2.toNumber(arguments[0]);
        double mod_divisor = Log2.toNumber(arguments[1]);

        // NaN operands, an infinite dividend or a zero divisor all give NaN.
        if (Double.isNaN(mod_dividend) || Double.isNaN(mod_divisor)) {
          return new NumberValue(Double.NaN);
        }
        if (Double.isInfinite(mod_dividend) || mod_divisor == 0.0) {
          return new NumberValue(Double.NaN);
        }
        // A finite dividend with an infinite divisor is returned unchanged, e.g. 7 % Infinity is
        // 7.
        if (!Double.isInfinite(mod_dividend) && Double.isInfinite(mod_divisor)) {
          return new NumberValue(mod_dividend);
        }
        // A zero dividend is returned as is, which keeps the sign of -0.0.
        if (mod_dividend == 0 && mod_divisor != 0 && !Double.isInfinite(mod_divisor)) {
          return new NumberValue(mod_dividend);
        }

        // Java's % takes the sign of the dividend, so -7 % 3 gives -1.
        return new NumberValue(mod_dividend % mod_divisor);

      case 18:
        // multiplication

        Check.checkArgument(arguments.length == 2);

        double multLhs = Log2.toNumber(arguments[0]);
        double multRhs = Log2.toNumber(arguments[1]);
        if (Double.isNaN(multLhs) || Double.isNaN(multRhs)) {
          return new NumberValue(Double.NaN);
        }
        // Infinity times zero is NaN in either order.
        if ((Double.isInfinite(multLhs) && multRhs == 0.0) ||
            (multLhs == 0.0 && Double.isInfinite(multRhs))) {
          return new NumberValue(Double.NaN);
        }
        // Infinity times a nonzero value takes the sign of the product, e.g. -Infinity times 2
        // gives -Infinity.
        if (Double.isInfinite(multLhs) || Double.isInfinite(multRhs)) {
          boolean resultNeg = Double.compare(multLhs, 0.0) < 0 ^
              Double.compare(multRhs, 0.0) < 0;
          return new NumberValue(resultNeg
              ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
        }
        return new NumberValue(multLhs * multRhs);

      case 19:
        // subtraction as addition of the negated right operand
        Check.checkArgument(arguments.length == 2);

        // Only the right operand is converted to a number, so a string there is negated
        // numerically instead of being concatenated.
        Value negated_rhs = new NumberValue(-Log2.toNumber(arguments[1]));
        return new NumberValue(Log2.addNumbers(arguments[0], negated_rhs));

      case 20:
        // String.charAt

        Check.checkArgument(arguments.length == 1 || arguments.length == 2);
        Check.checkArgument(arguments[0] instanceof StringValue);

        String base_string = ((StringValue) arguments[0]).value;
        // The position defaults to 0, and an out-of-range position yields an empty string: "abc"
        // at 5 gives "".
        int charAtIndex =
            arguments.length == 2 ? (int) Log2.toInteger(arguments[1]) : 0;
        if (charAtIndex < 0 || charAtIndex >= base_string.length()) {
          return new StringValue("");
        }
        return new StringValue(String.valueOf(base_string.charAt(charAtIndex)));

      case 21:
        // String.concat
        Check.checkArgument(arguments.length > 0);
        Check.checkArgument(arguments[0] instanceof StringValue);

        String concat_base = ((StringValue) arguments[0]).value;
        StringBuilder sb = new StringBuilder(concat_base);
        // Each further argument is converted with toJsString and appended in order.
        for (int i = 1; i < arguments.length; i++) {
          sb.append(Log2.toJsString(arguments[i]));
        }
        return new StringValue(sb.toString());

      case 22:
        // String.indexOf
        Check.checkArgument(arguments.length == 2 || arguments.length == 3);
        Check.checkArgument(arguments[0] instanceof StringValue);

        String indexOf_base = ((StringValue) arguments[0]).value;
        String term = Log2.toJsString(arguments[1]);
        int start =
            arguments.length == 3 ? (int) Log2.toInteger(arguments[2]) : 0;
        // The start is clamped into [0, length], so -3 searches from 0.
        start = (int) Math.min(Math.max(start, 0), indexOf_base.length());
        return new NumberValue((double) indexOf_base.indexOf(term, start));

      case 23:
        // String.lastIndexOf
        Check.checkArgument(arguments.length == 2 || arguments.length == 3);
        Check.checkArgument(arguments[0] instanceof StringValue);

        String sub_last_index_of = ((StringValue) arguments[0]).value;
        String last_index_of_term = Log2.toJsString(arguments[1]);
        // A missing or NaN position searches the whole string; Integer.MAX_VALUE and other large
        // values are clamped to the length.
        int end =
            arguments.length == 3 && !Double.isNaN(Log2.toNumber(arguments[2])) ? (int) Log2.toInteger(arguments[2]) : Integer.MAX_VALUE;
        end = (int) Math.min(Math.max(end, 0), sub_last_index_of.length());
        return new NumberValue((double) sub_last_index_of.lastIndexOf(last_index_of_term, end));

      case 24:
        // String.match: first match as a one-element array, or null
        Check.checkArgument(arguments.length == 1 || arguments.length == 2);
        Check.checkArgument(arguments[0] instanceof StringValue);
        String includes_sub = ((StringValue) arguments[0]).value;
        // The term is compiled as a Java regular expression, so invalid syntax makes
        // Pattern.compile throw; with no term the empty pattern matches at 0 and yields [""].
        String includes_term =
            arguments.length == 2 ? Log2.toJsString(arguments[1]) : "";
        Pattern p = Pattern.compile(includes_term);
        Matcher m = p.matcher(includes_sub);
        if (m.find()) {
          ArrayList<Value> groupA = new ArrayList<Value>();
          // Only the whole first match is returned; capture groups are not included.
          groupA.add(new StringValue(m.group()));
          return new ArrayValue(groupA);
        } else {
          return SpecialValue.NULL;
        }

      case 25:
        // String.replace of the first occurrence; the replacement may be a function

        Check.checkArgument(arguments.length > 0 && arguments.length <= 3);
        Check.checkArgument(arguments[0] instanceof StringValue);
        String replace_sub = ((StringValue) arguments[0]).value;
        // With no search term the string is returned unchanged.
        if (arguments.length == 1) {
          return new StringValue(replace_sub);
        }
        String replace_term = Log2.toJsString(arguments[1]);
        Value substitution = arguments.length >= 3 ? arguments[2] : SpecialValue.UNDEFINED;
        // The term is searched literally with indexOf, not as a regular expression, and only its
        // first occurrence is replaced.
        int match_index = replace_sub.indexOf(replace_term);
        if (match_index == -1) {
          return new StringValue(replace_sub);
        }
        if (substitution instanceof FunctionValue) {
          Value functionToCall = substitution;
          // A replacement function receives the matched text, its index and the whole string; its
          // result is then converted with toJsString like any other replacement.
          functionToCall = ((FunctionValue) functionToCall).function.resolve(k,
              new StringValue(replace_term),
              new NumberValue((double) match_index),
              new StringValue(replace_sub)
          );
          substitution = functionToCall;
        }
        String sub_substitution = Log2.toJsString(substitution);
        return new StringValue(H0_2.k(replace_sub.substring(0, match_index),
            sub_substitution, replace_sub.substring(match_index + replace_term.length())));

      case 26:
        // String.search
        Check.checkArgument(arguments.length == 1 || arguments.length == 2);
        Check.checkArgument(arguments[0] instanceof StringValue);
        String matchTarget = ((StringValue) arguments[0]).value;
        // The term is a Java regular expression; the result is the start of its first match, or
        // -1.
        String regex =
            arguments.length == 2 ? Log2.toJsString(arguments[1]) : "";
        p = Pattern.compile(regex);
        m = p.matcher(matchTarget);
        if (m.find()) {
          return new NumberValue((double) m.start());
        } else {
          return new NumberValue(-1.0);
        }

      case 27:
        // String.slice; negative positions count from the end
        Check.checkArgument(arguments.length > 0 && arguments.length <= 3);
        Check.checkArgument(arguments[0] instanceof StringValue);
        String target_string = ((StringValue) arguments[0]).value;
        // begin defaults to 0 and end to the length, also when end is passed as UNDEFINED.
        double begin = (arguments.length < 2) ? 0 : Log2.toInteger(arguments[1]);
        double end_weak = target_string.length();
        if (arguments.length == 3 && arguments[2] != SpecialValue.UNDEFINED) {
          end_weak = Log2.toInteger(arguments[2]);
        }
        // Negative positions count from the end: "hello" with begin -3 gives start 5 - 3 = 2 and
        // the result "llo".
        int start_weak = (int) (begin < 0 ?
           Math.max(target_string.length() + begin, 0) :
           Math.min(begin, target_string.length()));
        end_weak = (int) (end_weak < 0 ?
            Math.max(target_string.length() + end_weak, 0) :
            Math.min(end_weak, target_string.length()));
        // The end is raised to at least the start, so a reversed range is empty: begin 3 and end 1
        // give end max(0, 1 - 3) + 3 = 3 and "".
        end_weak =
            Math.max(0, ((int) end_weak) - start_weak) + start_weak;
        return new StringValue(target_string.substring(start_weak, (int) end_weak));

      case 28:
        // String.split

        Check.checkArgument(arguments.length == 1 || arguments.length == 2);
        Check.checkArgument(arguments[0] instanceof StringValue);

        ArrayList<Value> oldString = new ArrayList<Value>();
        // Without a separator the result is a one-element array holding the original string.
        if (arguments.length == 1) {
          oldString.add(arguments[0]);
        } else {
          String before = ((StringValue) arguments[0]).value;
          String sc = Log2.toJsString(arguments[1]);
          // The separator is a Java regex; limit -1 keeps trailing empty parts, e.g. "a,b," split
          // on "," gives ["a", "b", ""], while an empty separator uses limit 0.
          String[] parts = before.split(sc, !sc.isEmpty() ? -1 : 0);

          int startIdx = 0;
          if (sc.isEmpty() && (parts.length > 0 && parts[0].isEmpty())) {
            // splitting on an empty separator yields a leading empty part
            startIdx = 1;
          }
          for (int i = startIdx; i < parts.length; i++) {
            oldString.add(new StringValue(parts[i]));
          }
        }

        return new ArrayValue(oldString);

      default:
        // String.substring; bounds are clamped and swapped if reversed
        Check.checkArgument(arguments.length > 0 && arguments.length <= 3);
        Check.checkArgument(arguments[0] instanceof StringValue);
        String substring_base = ((StringValue) arguments[0]).value;
        // A missing start is converted from UNDEFINED by toInteger.
        int substring_start =
            (int) Log2.toInteger(arguments.length < 2 ? SpecialValue.UNDEFINED : arguments[1]);
        int substring_end = substring_base.length();
        if (arguments.length == 3 && arguments[2] != SpecialValue.UNDEFINED) {
          // The end argument is passed through Log2.evaluate before conversion; a missing or
          // UNDEFINED end means the full length.
          substring_end = (int) Log2.toInteger(Log2.evaluate(k, arguments[2]));
        }
        // Both bounds are clamped into [0, length] and then ordered, so "hello" with 4 and 1 gives
        // "ell".
        int clamped_start = Math.min(Math.max(substring_start, 0), substring_base.length());
        int clamped_end = Math.min(Math.max(substring_end, 0), substring_base.length());
        return new StringValue(substring_base.substring(
            Math.min(clamped_start, clamped_end), Math.max(clamped_start, clamped_end)));
    }
  }
}
