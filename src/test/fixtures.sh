#!/usr/bin/env bash
# Makes the test fixtures in the folder given as $1: a Macao Post CA and the files that the code
# reads by name, another CA, certificates, a PKCS#12, a CRL, an OCSP index and a SoftHSM2 token
# that stands in for the smart card, served under the three driver names.
set -euo pipefail
out=$1
rm -rf "$out" && mkdir -p "$out/tokens" && cd "$out"
ca_subj='/C=MO/O=Macao Post/OU=Macao Post melviVik Services/OU=Terms of use at https:\/\/www.melvivik.com\/CPS (c)03/CN=Macao Post melviVik Personal Qualified Certificate CA'
cat > ext.cnf <<'CNF'
[ca]
basicConstraints = critical, CA:true
keyUsage = keyCertSign, cRLSign
[user]
keyUsage = critical, digitalSignature, nonRepudiation
subjectAltName = email:user@example.com, otherName:1.3.6.1.4.1.99999.1;UTF8:Chan Tai Man
1.3.6.1.4.1.99999.2 = ASN1:IA5STRING:Macao Post user
[gen]
database = index.txt
default_md = sha256
CNF
ca() { # name subject
  openssl req -x509 -newkey rsa:2048 -nodes -keyout "$1.key" -out "$1.pem" -days 3650 -subj "$2" \
    -config ext.cnf -extensions ca 2>/dev/null
}
user() { # name subject issuer serial
  openssl req -new -newkey rsa:2048 -nodes -keyout "$1.key" -out "$1.csr" -subj "$2" 2>/dev/null
  openssl x509 -req -in "$1.csr" -CA "$3.pem" -CAkey "$3.key" -set_serial "$4" -days 365 \
    -extfile ext.cnf -extensions user -out "$1.pem" 2>/dev/null
  openssl x509 -in "$1.pem" -outform DER -out "$1.der"
}
ca ca "$ca_subj"
ca otherca '/C=MO/O=Other/CN=Other CA'
user user '/C=MO/O=Macao Post/CN=Test User' ca 0x1001
user revoked '/C=MO/O=Macao Post/CN=Revoked User' ca 0x1002
user other '/CN=Other User' otherca 0x2001
ca forgedca "$ca_subj"
user forged '/C=MO/O=Macao Post/CN=Forged User' forgedca 0x1003
openssl x509 -in ca.pem -outform DER -out root.cer
cp root.cer 'C:\Security\CACert\qcperissuer.cer'
openssl pkcs12 -export -inkey user.key -in user.pem -certfile ca.pem -out user.p12 -passout pass:secret
# the CA's database: 1001 valid, 1002 revoked, 1003 revoked with no reason; the CRL and the OCSP
# responder both read it
end=$(date -u -d '+1 year' +%y%m%d%H%M%SZ) now=$(date -u +%y%m%d%H%M%SZ)
printf 'V\t%s\t\t1001\tunknown\t/CN=Test User\n' "$end" > index.txt
printf 'R\t%s\t%s,keyCompromise\t1002\tunknown\t/CN=Revoked User\n' "$end" "$now" >> index.txt
printf 'R\t%s\t%s\t1003\tunknown\t/CN=Forged User\n' "$end" "$now" >> index.txt
openssl ca -config ext.cnf -name gen -gencrl -crldays 30 -cert ca.pem -keyfile ca.key -out crl.pem 2>/dev/null
openssl crl -in crl.pem -outform DER -out 'c:\windows\LatestCRL.crl'
# the card: a SoftHSM2 token holding the user's key and certificate (id 01), the other CA's (02)
# and a key with no certificate (03)
printf 'directories.tokendir = %s/tokens\nobjectstore.backend = file\nlog.level = ERROR\n' "$PWD" > softhsm2.conf
export SOFTHSM2_CONF=$PWD/softhsm2.conf
lib=/usr/lib/softhsm/libsofthsm2.so
softhsm2-util --init-token --free --label card --pin 1234 --so-pin 5678 | grep -o '[0-9]*$' > slot.txt
for k in user:01 other:02 forged:03; do
  openssl pkcs8 -topk8 -nocrypt -in "${k%:*}.key" -out "${k%:*}.p8"
  softhsm2-util --import "${k%:*}.p8" --token card --label "${k%:*}" --id "${k#*:}" --pin 1234 >/dev/null
  [ "$k" = forged:03 ] || pkcs11-tool --module $lib --token-label card --login --pin 1234 --write-object "${k%:*}.der" \
    --type cert --id "${k#*:}" >/dev/null
done
for d in incryptoki2.dll gclib.dll aetpkss1.dll; do ln -s $lib $d; done
