/*
 * Lists four modalities, numbered 0 to 3 in declaration order and exposed through getNumber.
 */
package unnamed;

public enum Modality
  implements NumberedEnum
{
  FINAL(0),  OPEN(1),  ABSTRACT(2),  SEALED(3);
  
  public final int value;
  
  private Modality(int value) { this.value = value; }
  
  @Override
  public final int getNumber() {
    return value;
  }
}
