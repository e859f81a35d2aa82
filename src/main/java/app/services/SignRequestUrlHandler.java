/*
 * Handles a deep-link URL. It first validates the URL as a website URL, then parses its query for
 * signRequestURL parameters. Each such value is validated as an API URL and stored as a
 * SIGN_REQUEST data link. A URL that yields no parameters throws InvalidDeepLinkException.
 */
package app.services;

import android.net.UrlQuerySanitizer;

import app.data.repository.DataLinkStorage;
import app.urlvalidation.UrlValidator;
import com.belnera.certme.data.models.DataLink;
import com.belnera.certme.data.models.DataLinkType;
import errors.InvalidDeepLinkException;

import java.util.Iterator;
import java.util.List;

public final class SignRequestUrlHandler implements UrlHandler {
  public final DataLinkStorage dataLinkRepository;

  public final UrlValidator urlValidationService;

  public SignRequestUrlHandler(DataLinkStorage dataLinkRepository, UrlValidator urlValidationService) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataLinkRepository, "dataLinkRepository");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(urlValidationService, "urlValidationService");
    this.dataLinkRepository = dataLinkRepository;
    this.urlValidationService = urlValidationService;
  }

  @Override
  public final void handleUrl(String url) {
    UrlValidator validationService = this.urlValidationService;
    // Runs before any parsing; if it throws, nothing is stored.
    validationService.validateWebsiteUrl(url);
    DataLinkStorage repository = this.dataLinkRepository;
    UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
    // Only this parameter is registered, and a default UrlQuerySanitizer drops unregistered
    // parameters. The URL-legal sanitizer cleans the value's characters.
    sanitizer.registerParameter("signRequestURL", UrlQuerySanitizer.getUrlLegal());
    sanitizer.parseUrl(url);
    List parameters = sanitizer.getParameterList();
    // An empty list therefore means the URL carried no signRequestURL at all.
    if (!parameters.isEmpty()) {
      Iterator parameterIterator = parameters.iterator();
      while(parameterIterator.hasNext()) {
        UrlQuerySanitizer.ParameterValuePair param = (UrlQuerySanitizer.ParameterValuePair)parameterIterator.next();
        // Duplicate occurrences each appear in the list, so each one is validated and passed to
        // setLink in order.
        if (kotlin.jvm.internal.Intrinsics.areEqual(param.mParameter, "signRequestURL")) {
          String signRequestUrl = param.mValue;
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(signRequestUrl, "signRequestUrl");
          // If this throws, the loop stops, and any links already stored by earlier iterations
          // remain.
          validationService.validateApiUrl(signRequestUrl);
          DataLink dataLink = new DataLink(signRequestUrl, DataLinkType.SIGN_REQUEST);
          repository.setLink(dataLink);
        }
      }
    } else {
      throw new InvalidDeepLinkException();
    }
  }
}
