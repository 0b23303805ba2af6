/*
 * Reads the annotations stored among a set of type attributes. Its static initializer builds one
 * reflective property handle and an accessor keyed by the registry id of AnnotationsAttribute's
 * qualified class name. getAnnotations uses both to fetch the attribute, and falls back to a
 * shared empty list when the attribute or its annotation list is missing.
 */
package unnamed;

public abstract class TypeAnnotationsHolder
{
  public static final PropertyHandle[] properties;
  public static final AttributeAccessor annotationsAttribute;
  
  static
  {
    MutablePropertyRef propertyReference = new MutablePropertyRef(TypeAnnotationsHolder.class, "annotationsAttribute", "getAnnotationsAttribute(Lorg/jetbrains/kotlin/types/TypeAttributes;)Lorg/jetbrains/kotlin/types/AnnotationsTypeAttribute;", 1);
    ReflectionProvider provider = ReflectionSupport.provider;
    properties = new PropertyHandle[] { provider.mutableProperty(propertyReference) };
    IdRegistry registry = TypeAttributeSet.registry;
    ClassHandle attributeClass = provider.classOf(AnnotationsAttribute.class);
    String attributeName = attributeClass.qualifiedName();
    // The id comes from TypeAttributeSet's shared registry, so the accessor uses the same slot for
    // AnnotationsAttribute as any other lookup made under that class name.
    int attributeId = registry.idOf(attributeName);
    annotationsAttribute = new AttributeAccessor(attributeId);
  }
  
  public static final AnnotationList getAnnotations(TypeAttributeSet attributes)
  {
    PropertyHandle property = TypeAnnotationsHolder.properties[0];
    AnnotationsAttribute attribute = (AnnotationsAttribute)annotationsAttribute.getValue(property, attributes);
    if (attribute != null) {
      AnnotationList annotations = attribute.annotations;
      if (annotations != null) {
        return annotations;
      }
    }
    // The same shared empty list is returned whether the attribute is absent or holds no
    // annotation list.
    return AnnotationDefaults.empty;
  }
}
