#!/bin/sh
# Regenerates the backend stand-in's TLS stores: keystore.p12 (key + self-signed certificate naming
# every host in ./hosts) and truststore.p12 (that certificate alone), both PKCS12, password venueiq.
set -e
cd "$(dirname "$0")"
SAN=$(awk '$1 !~ /^#/ && NF >= 2 { printf "%sdns:%s", (n++ ? "," : ""), $2 }' hosts)
rm -f keystore.p12 truststore.p12 server.crt
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=backend.example, O=VenueIQ backend stand-in" -ext "SAN=$SAN,ip:127.0.0.1" \
  -keystore keystore.p12 -storetype PKCS12 -storepass venueiq -keypass venueiq
keytool -exportcert -alias server -keystore keystore.p12 -storepass venueiq -file server.crt
keytool -importcert -noprompt -alias server -file server.crt \
  -keystore truststore.p12 -storetype PKCS12 -storepass venueiq
rm -f server.crt
