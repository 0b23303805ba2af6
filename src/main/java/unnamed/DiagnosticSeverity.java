/*
 * Lists three diagnostic severities, each with a fixed number 0 to 2 in declaration order,
 * returned by getNumber.
 */
package unnamed;

public enum DiagnosticSeverity
  implements NumberedEnum
{
  WARNING(0),  ERROR(1),  HIDDEN(2);
  
  public final int value;
  
  private DiagnosticSeverity(int value) { this.value = value; }
  
  @Override
  public final int getNumber() {
    return value;
  }
}
