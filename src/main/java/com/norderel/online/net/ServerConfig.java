/*
 * Builds the server base URL from manifest meta-data: the environment picks a domain key, and
 * getServerUrl appends the "server_method" value to that domain's value. environment starts as
 * official and nothing in this class changes it.
 */
package com.norderel.online.net;

public class ServerConfig {
	enum Environment2 {
		official, test, local;
	}

	private static Environment2 environment = Environment2.official;

	public static String getDomain() {
		String domainName = null;
		switch (environment) {
		case official:
			domainName = "server_domain";
			break;
		case test:
			domainName = "test_server_domain";
			break;
		case local:
			domainName = "local_server_domain";
			break;
		}
		return MetaDataReader.getInstance().getMetaString(domainName);
	}

	public static String getServerUrl() {
		return getDomain()+MetaDataReader.getInstance().getMetaString("server_method");
	}

	public static boolean isTest() {
		return environment == Environment2.test;
	}
}
