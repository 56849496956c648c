/*
 * Holds one style range with start, end, a type and a parameter; the constructors copy a tag
 * either shifted by an offset or with new bounds.
 */
package unnamed;

/**
 * A style tag over a range of text.
 */

final class TextTag {
   public int start;
   public int end;
   public int type;
   public int parameter;

   public TextTag() {
   }

   /**
    * Shifts both bounds down by offset: start 10 and end 15 with offset 8 give 2 and 7.
    */
   public TextTag(TextTag source, int offset) {
      start = source.start - offset;
      end = source.end - offset;
      type = source.type;
      parameter = source.parameter;
   }

   /**
    * Keeps the source's type and parameter but replaces both bounds.
    */
   public TextTag(TextTag source, int newLineStartIndex, int newLineEndIndex) {
      start = newLineStartIndex;
      end = newLineEndIndex;
      type = source.type;
      parameter = source.parameter;
   }

   /**
    * Types 0 to 4 print as names; any other value prints ERROR.
    */
   public final String toString() {
      String tagTypeName = "ERROR";
      switch (type) {
         case 0:
            tagTypeName = "UNKNOWN";
            break;
         case 1:
            tagTypeName = "BOLD";
            break;
         case 2:
            tagTypeName = "UNDERLINE";
            break;
         case 3:
            tagTypeName = "ITALIC";
            break;
         case 4:
            tagTypeName = "COLOR";
            break;
      }
      return new StringBuffer().append("Tag : ").append("Start=").append(start).append(" End=").append(end).append(" Type=").append(tagTypeName).append(" Parameter=").append(parameter).toString();
   }
}
