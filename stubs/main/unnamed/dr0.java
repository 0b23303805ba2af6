// Stands in for androidx.core's FontResourcesParserCompat.FontFamilyFilesResourceEntry: the bundled fonts.
package unnamed;

public final class dr0 implements cr0 {
    public final er0[] entries;

    public dr0(er0[] entries) {
        this.entries = entries;
    }
}
