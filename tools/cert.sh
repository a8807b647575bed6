#!/bin/bash
# Build step (run by the pom): makes the certificate of the shop server stand-in (stubs/shopserver)
# in target/shop-server.p12, and target/shop-trust.p12, a trust store holding it, which the test
# JVM trusts through the standard javax.net.ssl.trustStore settings. Password: changeit.
set -euo pipefail
target=$1
[ -f "$target/shop-trust.p12" ] && exit 0
mkdir -p "$target"
rm -f "$target/shop-server.p12" "$target/shop.cer"
keytool -genkeypair -alias shop -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1 \
  -ext SAN=ip:127.0.0.1,dns:localhost,dns:sales.example \
  -keystore "$target/shop-server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias shop -keystore "$target/shop-server.p12" -storepass changeit -file "$target/shop.cer"
keytool -importcert -noprompt -alias shop -file "$target/shop.cer" \
  -keystore "$target/shop-trust.p12" -storetype PKCS12 -storepass changeit
