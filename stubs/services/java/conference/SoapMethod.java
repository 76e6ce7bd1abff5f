/* Part of the conference web services stand-in: one web method, answering with the XML inside its <MethodResponse>. */
package conference;

public interface SoapMethod {
	String answer(Call call) throws Exception;
}
