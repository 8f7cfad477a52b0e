#!/usr/bin/env bash
# Part of the API stand-in (see ApiStandIn.java): makes, when missing, the stand-in's TLS key and a
# trust store holding its certificate, the JVM hosts file that points the app's hosts at 127.0.0.1,
# and the security properties an in-process HTTPS server needs under Robolectric.
set -euo pipefail
D=${1:?target dir}/stand-in
mkdir -p "$D"
HOSTS="shop.example marketplace.example store.example samplestore.example storefront.example market.example galrerex.app"
if [ ! -f "$D/server.p12" ] || [ ! -f "$D/truststore.p12" ]; then
  rm -f "$D/server.p12" "$D/truststore.p12" "$D/server.cer"
  SAN=$(for h in $HOSTS localhost; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
  keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in -ext "SAN=$SAN" \
    -storetype PKCS12 -keystore "$D/server.p12" -storepass changeit -keypass changeit -noprompt >/dev/null
  keytool -exportcert -alias stand-in -keystore "$D/server.p12" -storepass changeit -file "$D/server.cer" >/dev/null
  keytool -importcert -alias stand-in -file "$D/server.cer" -keystore "$D/truststore.p12" -storetype PKCS12 \
    -storepass changeit -noprompt >/dev/null
fi
echo "127.0.0.1 $HOSTS localhost $(hostname)" > "$D/hosts"
echo "jdk.security.provider.preferred=AlgorithmParameters.EC:SunEC" > "$D/java.security"
