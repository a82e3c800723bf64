package app.ui.handlers;

/**
 * Enumeration used to categorize attachments between file types.
 */
public enum AttachmentFilter {
    
    /**
     * Displays all possible file types.
     */
    ALL,
    /**
     * Used to display image file types.
     */
    IMAGES,
    /**
     * Used to display video file types.
     */
    VIDEOS,
    /**
     * Used to display audio file types.
     */
    AUDIO,
    /**
     * Used to display document file types.
     */
    DOCUMENTS,
    /**
     * Used to display PDF files.
     */
    PDF,
    /**
     * Used to display spreadsheet file types.
     */
    SPREADSHEETS,
    /**
     * Used to display plain text file types.
     */
    TEXT;

    private AttachmentFilter() {}
}
