package lotus.domino.taglib;

	/**
		This interface is used by tags which support servicing the <docloop>
		tag. It returns the document data. For example the subtag <item> is able to
		retrieve a value contained in the loops document based on the "doc" attribute
		in the <item> tag.
	*/
	public interface DocumentContextSource
	{
		/**
			Returns a reference to the DocumentContext (the current document).
			@returns the DocumentContext associated with the object or null if
			one not available.
		*/
		public DocumentContext getDocumentContext();
	}
