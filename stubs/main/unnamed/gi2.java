// Stands in for the compiler's switch map over r52: ordinal -> the case number AppUtils.convertValue uses.
package unnamed;

public final class gi2 {
    public static final int[] $SwitchMap$unnamed$r52 = new int[r52.values().length];

    static {
        r52[] order = { r52.BYTE, r52.SHORT, r52.INT, r52.LONG, r52.CHAR, r52.FLOAT, r52.DOUBLE, r52.BOOLEAN,
            r52.STRING, r52.CLASS, r52.ENUM, r52.ANNOTATION, r52.ARRAY };
        for (int i = 0; i < order.length; i++)
            $SwitchMap$unnamed$r52[order[i].ordinal()] = i + 1;
    }
}
