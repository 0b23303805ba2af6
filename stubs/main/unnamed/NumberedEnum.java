// Stands in for protobuf's Internal.EnumLite.
package unnamed;

public interface NumberedEnum {
    int getNumber();
}
