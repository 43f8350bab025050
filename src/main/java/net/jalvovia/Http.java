/*
 * Static entry points: request hands a URL to DefaultHttpRequest, execute delegates parsing to a
 * supplied parser, and fetch parses with HtmlParser using an empty base.
 */
package net.jalvovia;

import net.jalvovia.dom.ParsedDocument;
import net.jalvovia.impl.DefaultHttpRequest;
import net.jalvovia.parser.HtmlParser;

public class Http {
   public static HttpRequest request(String url) {
      return DefaultHttpRequest.create(url);
   }

   public static ParsedDocument execute(String input, String base, HtmlParser parser) {
      return parser.parseInput(input, base);
   }

   public static ParsedDocument fetch(String input) {
      return HtmlParser.parse(input, "");
   }
}
