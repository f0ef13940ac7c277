package gardelix.xml;

/**
 * Anything bound to one XML element name, which parsers match tags against.
 */
public interface XMLTaggedElement
{
	/**
	 * Get the element name
	 * @return The name of the tag - as it will appear in an XML data document.
	 */
	public String getTagName();
}
