// Stands in for React Native's custom-font loading from a font resource: the family is read with
// AppUtils.parseFontFamily and the bundled font nearest to the normal style (weight 400, upright)
// is loaded. Provider (downloadable) families are not fetched and give null.
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class FontLoader {
    public static Typeface load(Context context, int fontFamilyId) throws IOException, XmlPullParserException {
        Resources resources = context.getResources();
        cr0 family;
        try (XmlResourceParser parser = resources.getXml(fontFamilyId)) {
            family = AppUtils.parseFontFamily(parser, resources);
        }
        if (!(family instanceof dr0)) {
            return null;
        }
        er0 best = null;
        for (er0 font : ((dr0) family).entries) {
            if (best == null || distance(font) < distance(best)) {
                best = font;
            }
        }
        return resources.getFont(best.resourceId);
    }

    private static int distance(er0 font) {
        return Math.abs(font.weight - 400) + (font.italic ? 1000 : 0);
    }
}
