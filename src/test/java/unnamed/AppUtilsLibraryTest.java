/*
 * Robolectric tests of the static helpers in AppUtils, each run on small hand-built inputs with
 * exact expected results. They cover UTF-8 validation, lenient formatting, rounding, an MD5
 * digest, font-family XML parsing, view insets and rectangles, key dispatch, type merging,
 * annotation value conversion and coroutine-scope helpers. Font XML from a string is read through
 * a proxy parser and a Resources subclass, so provider attributes resolve as in compiled
 * resources.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.AppUtils.*;

import android.app.Activity;
import android.content.res.*;
import android.graphics.Insets;
import android.os.Looper;
import android.util.*;
import android.view.*;
import android.widget.FrameLayout;

import com.syvefen.app.R;

import expo.modules.kotlin.jni.*;

import java.io.*;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.AttributeSetBuilder;
import org.xmlpull.v1.*;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsLibraryTest {
  /**
   * Narrows each int to a byte, so values above 0x7F become negative bytes, then validates the
   * whole array.
   */
  private static int utf8(int... values) {
    byte[] bytes = new byte[values.length];
    for (int i = 0; i < values.length; i++)
      bytes[i] = (byte) values[i];
    return partialIsValidUtf8(bytes, 0, bytes.length);
  }

  @Test
  public void utf8Validation() {
    // Returns 0 for input that ends on a complete sequence.
    assertEquals(0, utf8('a', 0xC3, 0xA9, 0xE2, 0x82, 0xAC, 0xF0, 0x9F, 0x98, 0x80));
    // A truncated sequence returns its pending bytes: one lead alone gives that lead as a
    // sign-extended byte.
    assertEquals((byte) 0xC3, utf8('a', 0xC3));
    // << binds tighter than ^, so the expected value XORs the sign-extended lead with the next
    // byte shifted 8 bits; a third byte would shift 16 bits.
    assertEquals((byte) 0xE2 ^ (byte) 0x82 << 8, utf8(0xE2, 0x82));
    assertEquals((byte) 0xF0 ^ (byte) 0x9F << 8 ^ (byte) 0x98 << 16, utf8(0xF0, 0x9F, 0x98));
    // overlong forms, a surrogate, a code point above U+10FFFF, a lead that starts nothing
    for (int[] bad : new int[][] { { 0xC0, 0x80 }, { 0xE0, 0x80, 0x80 }, { 0xED, 0xA0, 0x80 }, { 0xF4, 0x90, 0x80, 0x80 }, { 0xF5 } })
      assertEquals(-1, utf8(bad));
  }

  @Test
  public void formatRoundAndDigest() throws Exception {
    // An argument missing for a %s leaves that placeholder as it is.
    assertEquals("a 1 b %s", lenientFormat("a %s b %s", 1));
    // Arguments beyond the placeholders are appended in square brackets, with null shown as null.
    assertEquals("x 1 [2, null]", lenientFormat("x %s", 1, 2, null));
    Object failing = new Object() { public String toString() { throw new IllegalStateException(); } };
    // A toString that throws does not fail the call; the text ends with a note naming the
    // exception.
    assertTrue(lenientFormat("%s", failing).endsWith(" threw java.lang.IllegalStateException>"));
    // NaN rounds to 0 for both double and float, so the sum is 0.
    assertEquals(0, roundDoubleToInt(Double.NaN) + roundFloatToInt(Float.NaN));
    // Values beyond the int range are clamped, so 3.0e9 gives Integer.MAX_VALUE.
    assertEquals(Integer.MAX_VALUE, roundDoubleToInt(3.0e9));
    byte[] data = new byte[2500];
    Arrays.fill(data, (byte) 7);
    // Checks the stream digest against the platform's MD5 of the same 2500 bytes.
    assertArrayEquals(MessageDigest.getInstance("MD5").digest(data), md5Digest(new ByteArrayInputStream(data)));
  }

  // A provider family from a string: attributes go through Robolectric's compiled attribute sets.
  private static cr0 parse(String xml) throws Exception {
    XmlPullParser text = Xml.newPullParser();
    text.setInput(new StringReader(xml));
    XmlResourceParser parser = (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(), new Class[] { XmlResourceParser.class },
        (proxy, method, args) -> XmlPullParser.class.getMethod(method.getName(), method.getParameterTypes()).invoke(text, args));
    Resources base = RuntimeEnvironment.getApplication().getResources();
    Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
      @Override
      public TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
        AttributeSetBuilder built = Robolectric.buildAttributeSet();
        for (int i = 0; i < set.getAttributeCount(); i++)
          built.addAttribute(getIdentifier(set.getAttributeName(i), "attr", "com.syvefen.app"), set.getAttributeValue(i));
        return super.obtainAttributes(built.build(), attrs);
      }
    };
    return parseFontFamily(parser, resources);
  }

  @Test
  public void fontFamilies() throws Exception {
    Resources resources = RuntimeEnvironment.getApplication().getResources();
    er0 font = ((dr0) parseFontFamily(resources.getXml(R.font.xml_plus_jakarta_sans), resources)).entries[0];
    // The bundled family's first entry is the regular file, weight 400, not italic.
    assertEquals(R.font.plus_jakarta_sans_regular + " 400 false", font.resourceId + " " + font.weight + " " + font.italic);
    String provider = "<font-family fontProviderAuthority='a.fonts' fontProviderPackage='a' ";
    fr0 queries = (fr0) parse(provider + "fontProviderQuery='Inter' fontProviderFallbackQuery='Roboto'/>");
    // A query and a fallback query give two requests in that order; with no timeout attribute the
    // timeout is 500.
    assertEquals("Inter Roboto 500", queries.requests.get(0).query + " " + queries.requests.get(1).query + " " + queries.timeout);
    // A provider with no query and no fallback child yields null.
    assertNull(parse(provider + "/>"));
    vq0 fallback = ((fr0) parse(provider + "><fallback fontProviderFallbackQuery='Sans' fontProviderName='n'/></font-family>")).requests.get(0);
    assertEquals("Sans n", fallback.query + " " + fallback.name);
    // A fallback element without a query is rejected as malformed XML.
    assertThrows(XmlPullParserException.class, () -> parse(provider + "><fallback/></font-family>"));
  }

  @Test
  public void insetsRectsAndKeys() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    FrameLayout root = new FrameLayout(activity);
    View top = new View(activity), low = new View(activity);
    // The top view fills the top 50 pixels; the second view is moved 200 pixels down by its
    // margin.
    root.addView(top, new FrameLayout.LayoutParams(-1, 50));
    FrameLayout.LayoutParams below = new FrameLayout.LayoutParams(-1, 50);
    below.topMargin = 200;
    root.addView(low, below);
    activity.getWindowManager().addView(root, new WindowManager.LayoutParams());
    Shadows.shadowOf(Looper.getMainLooper()).idle();
    WindowInsets insets = new WindowInsets.Builder().setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 80, 0, 0)).build();
    // The top view lies under the 80-pixel status-bar inset and gets 80, while the view at 200 is
    // clear of it and gets 0.
    assertEquals(80, getVisibleInsets(top, insets).a, 0);
    assertEquals(0, getVisibleInsets(low, insets).a, 0);
    assertEquals(200, getViewRectInGroup(root, low).y, 0);
    // A view that is not in the group has no rectangle, so the call returns null.
    assertNull(getViewRectInGroup(root, new View(activity)));
    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
    // The result follows the handler: true when it accepts the event, false with no handler.
    assertTrue(dispatchKeyEventCompat(e -> e == event, top, activity, event));
    assertFalse(dispatchKeyEventCompat(null, top, activity, event));
  }

  private static ExpectedType list(fz element) {
    return new ExpectedType(new SingleType(fz.LIST, new ExpectedType[] { new ExpectedType(element) }));
  }

  @Test
  public void expectedTypes() {
    // Duplicate INT entries merge into one, and the two LIST entries merge into one list whose
    // element types are INT and STRING.
    ExpectedType merged = mergeExpectedTypes(new ExpectedType(fz.INT), list(fz.INT), list(fz.STRING), new ExpectedType(fz.INT));
    assertEquals(Arrays.asList(fz.INT, fz.LIST), Arrays.asList(merged.a[0].a, merged.a[1].a));
    SingleType[] element = merged.a[1].b[0].a;
    assertEquals(Arrays.asList(fz.INT, fz.STRING), Arrays.asList(element[0].a, element[1].a));
    // A list with an element type does not merge with a list without one, so the result is null.
    assertNull(mergeExpectedTypes(list(fz.INT), new ExpectedType(new SingleType(fz.LIST, new ExpectedType[0]))));
    assertEquals(fz.PRIMITIVE_ARRAY, primitiveArrayType(fz.INT).a[0].a);
  }

  private static s52 value(r52 type, long bits, int flags) {
    s52 value = new s52();
    value.k = type;
    value.l = bits;
    value.u = flags;
    return value;
  }

  @Test
  public void annotationArguments() {
    vs1 strings = new vs1(new String[] { "a/Ann", "size", "Local" }, Collections.singleton(2));
    // The byte value is taken from the low 8 bits, so 300 becomes 300 - 256 = 44.
    assertEquals((byte) 44, ((ef1) convertValue(value(r52.BYTE, 300, 1), strings)).value);
    // A value left at its defaults converts to null.
    assertNull(convertValue(new s52(), strings));
    s52 array = value(r52.ARRAY, 0, 0);
    array.s.add(value(r52.FLOAT, 0, 1));
    array.s.add(value(r52.BOOLEAN, 1, 0));
    // Array elements are converted one by one, and bits 1 gives the boolean true.
    assertEquals(true, ((if1) ((List) convertValue(array, strings).value).get(0)).value);
    s52 kClass = value(r52.CLASS, 0, 0);
    kClass.p = 2;
    kClass.t = 2;
    qe1 arrayClass = (qe1) convertValue(kClass, strings);
    // String entry 2, Local, is in the set given to vs1 and comes out as .Local, with the 2 set on
    // the value as its depth.
    assertEquals(".Local 2", arrayClass.value + " " + arrayClass.depth);
    t52 argument = new t52();
    argument.k = 1;
    argument.l = value(r52.INT, 7, 0);
    v52 annotation = new v52();
    annotation.l.add(argument);
    oe1 struct = convertStruct(annotation, strings);
    // The struct maps size, entry 1 of the string table, to the INT value 7.
    assertEquals("a/Ann 7", struct.className + " " + struct.arguments.get("size").value);
    es0 deprecated = withStringKey(new es0("kotlin"), "Deprecated");
    m6 annotations = new m6(Arrays.asList(new b6(new es0("kotlin.jvm.JvmStatic")), new b6(deprecated)));
    // A key built from kotlin plus Deprecated equals the full name kotlin.Deprecated, so the
    // lookup returns that exact object.
    assertSame(deprecated, findEntryByKey(annotations, new es0("kotlin.Deprecated")).e());
    assertFalse(containsKey(annotations, new es0("kotlin.Suppress")));
  }

  @Test
  public void scopesAndSmallHelpers() throws Exception {
    qy scope = withDefaultJob(new iy());
    h81 job = (h81) scope.a().get(ey0.q);
    // withDefaultJob added a job to the scope, so cancelling the scope cancels that job.
    cancelScope(scope, null);
    assertTrue(job.job.isCancelled());
    // A scope that already has a job keeps it rather than getting a new one.
    assertSame(job, withDefaultJob(job).a().get(ey0.q));
    // Cancelling a scope that has no job throws.
    assertThrows(IllegalStateException.class, () -> cancelScope(new ex(new iy()), null));
    assertEquals(Arrays.asList("a", "b", "c"), appendElement(appendElement("a", "b"), "c"));
    HashMap<String, Object> map = new HashMap<>(Collections.singletonMap("none", null));
    // A missing key and a key mapped to null give two different markers, so callers can tell them
    // apart.
    assertSame(absentMarker, lookupFromMap("x", map));
    assertSame(nullMarker, lookupFromMap("none", map));
    StringBuilder text = new StringBuilder();
    appendTransformed(text, null, null);
    appendTransformed(text, 'c', null);
    // With no transform, the value is appended as its string form: null, then c.
    assertEquals("nullc", text.toString());
    assertFalse(equalsNullable(null, "a"));
    assertThrows(IllegalArgumentException.class, () -> requireNotNullMessage("missing", null));
    assertEquals("a", valueIfNotMatching(new sp("a"), new c71("b")));
  }
}
