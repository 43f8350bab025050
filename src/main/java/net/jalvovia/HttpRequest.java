/*
 * Declares the request-building contract: a request takes a URL and path and yields a
 * ParsedDocument from get. Nested types describe shared fluent options, a connection's settings,
 * form parts that may carry a file stream, and the supported HTTP methods.
 */
package net.jalvovia;

import net.jalvovia.dom.ParsedDocument;
import net.jalvovia.parser.HtmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public interface HttpRequest {
   HttpRequest url(String url);

   HttpRequest path(String path);

   ParsedDocument get() throws IOException;

   public interface ParseRequest extends RequestOptions<ParseRequest> {
      ParsedDocument parse() throws IOException;
   }

   public interface FormPart {
      String getName();

      String getFileName();

      boolean isFile();

      InputStream getStream();

      String value();
   }

   public interface HttpConnection extends RequestOptions<HttpConnection> {
      HttpConnection setBody(HtmlParser requestBody);

      HttpConnection setContentType(String contentType);

      boolean isFollowRedirects();

      String getMimeType();

      int getTimeout();

      boolean isIgnoreErrors();

      SSLSocketFactory getSslSocketFactory();

      Proxy getProxy();

      /**
       * Cookies come back here as FormPart items, whereas RequestOptions exposes them as a
       * name-to-value map.
       */
      Collection<FormPart> getCookies();

      boolean isIgnoreContentType();

      String getUserAgent();

      int getMaxBodySize();

      HtmlParser getRequestBody();
   }

   /**
    * Self-typed so each setter returns the concrete option type, letting chained calls keep
    * ParseRequest or HttpConnection methods available.
    */
   public interface RequestOptions<T extends RequestOptions> {
      T setMethod(HttpMethod method);

      T setCookie(String name, String value);

      T setUrl(URL url);

      URL getUrl();

      boolean hasHeader(String name);

      T data(String value);

      HttpMethod getMethod();

      String getHeader(String name);

      Map<String, List<String>> getHeaders();

      Map<String, String> getCookieMap();

      T header(String name, String value);
   }

   public enum HttpMethod {
      GET(false),
      POST(true),
      PUT(true),
      DELETE(false),
      PATCH(true),
      HEAD(false),
      OPTIONS(false),
      TRACE(false);

      /**
       * Whether the method carries a request body: true only for POST, PUT and PATCH, false for
       * the rest.
       */
      private final boolean requestBody;

      HttpMethod(boolean hasBody) {
         this.requestBody = hasBody;
      }

      public final boolean hasBody() {
         return this.requestBody;
      }
   }
}
