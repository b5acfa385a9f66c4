/*
 * Pairs a report header and body on top of CacheModel with plain getters and setters; hashCode
 * folds the parent's hash, then header, then body, each step as result * 13 + partHash, with a
 * null part counting as 0.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.report.ReportBody;
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader;

public class Report extends CacheModel implements java.io.Serializable, Cloneable {

	/*
	 * Attributes
	*/
	private ReportHeader header;
	private ReportBody body;
/*
 * Getters and Setters
 */
	public ReportHeader getHeader() {
		return header;
	}

	public void setHeader(ReportHeader header) {
		this.header = header;
	}

	public ReportBody getBody() {
		return body;
	}

	public void setBody(ReportBody body) {
		this.body = body;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result *= 13;
		result += (header!=null?header.hashCode():0);
		result *= 13;
		result += (body!=null?body.hashCode():0);
		return result;
	}
}
