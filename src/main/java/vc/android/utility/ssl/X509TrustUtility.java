/*
 * An X509TrustManager that delegates each check to the platform's default trust manager, found
 * once through TrustManagerFactory and cached in a static field. A CertificateException from the
 * delegate leaves the two check methods unchecked through a generic rethrow, since their
 * signatures declare no checked exceptions. getAcceptedIssuers instead falls back to an empty
 * array when no delegate can be obtained.
 */
package vc.android.utility.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class X509TrustUtility implements X509TrustManager
{
    private static final X509Certificate[] emptyCertificates = new X509Certificate[0];
    
    /**
     * Null until the first successful lookup in getDefaultTrustManager, which fills it under the
     * class lock.
     */
    private static X509TrustManager defaultTrustManager = null;
    
    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType)
    {
        try
        {
            getDefaultTrustManager().checkClientTrusted(chain, authType);
        }
        catch (CertificateException e)
        {
            X509TrustUtility.<RuntimeException> rethrow(e);
        }
    }
    
    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType)
    {
        try
        {
            getDefaultTrustManager().checkServerTrusted(chain, authType);
        }
        catch (CertificateException e)
        {
            X509TrustUtility.<RuntimeException> rethrow(e);
        }
    }
    
    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        try
        {
            return getDefaultTrustManager().getAcceptedIssuers();
        }
        catch (CertificateException e)
        {
            // Callers get an empty issuer list rather than an exception when the lookup fails.
            return emptyCertificates;
        }
    }
    
    /**
     * Synchronized, so concurrent first calls cannot both run the lookup and assign the field.
     */
    private static synchronized X509TrustManager getDefaultTrustManager() throws CertificateException
    {
        if (defaultTrustManager == null)
        {
            try
            {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                // The first X509TrustManager among those returned is the one kept.
                for (TrustManager trustManager : factory.getTrustManagers())
                {
                    if (trustManager instanceof X509TrustManager)
                    {
                        defaultTrustManager = (X509TrustManager) trustManager;
                        break;
                    }
                }
            }
            catch (GeneralSecurityException e)
            {
                throw new CertificateException(e);
            }
            // A failed lookup leaves the field null, so the next call tries again.
            if (defaultTrustManager == null)
            {
                throw new CertificateException("No default X509TrustManager available");
            }
        }
        return defaultTrustManager;
    }
    
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(final Throwable e) throws T
    {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged
        // while the compiler treats it as the RuntimeException named at the call site.
        throw (T) e;
    }
}
