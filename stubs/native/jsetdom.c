/*
 * Stand-in for the server program's setup library jsetdom (class lotus.domino.setup.dominojni), which
 * is not rebuilt. It does what the wizard needs of it on this machine:
 *  - setup(db, noteId) reads the setup document from db.nsf (the document-server stand-in's file format, see
 *    stubs/java/lotus/domino/Database.java) in the data directory, keeps a readable record of it in
 *    serversetup.txt, creates the ID files a first server needs (or checks the ID file of an additional
 *    server), writes ServerSetup= into notes.ini and reports progress through DominoServer.SetupProgressBar;
 *  - the ports of this machine, modem files under modems/, the working directory and environment;
 *  - ID files in this stand-in's own plain format ("key: value" lines; the password as an FNV-1a hash).
 * The data directory is the Directory= of ./notes.ini, else the working directory (the wizard moves into
 * its data directory through setCurrentDirectory).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <unistd.h>
#include <dirent.h>
#include <netdb.h>
#include <ifaddrs.h>
#include <net/if.h>
#include <netinet/in.h>
#include <sys/socket.h>
#include <limits.h>

#define MAXITEMS 256
#define LINE 4096

typedef struct { char name[128]; char value[LINE]; } item;   /* list values are joined by ',' */

static item items[MAXITEMS];
static int nitems;

/* ------------------------------------------------------------------ calls back into the wizard */

static int progress(JNIEnv *env, const char *msg, int cmd, int status)
{
    jclass c = (*env)->FindClass(env, "lotus/domino/setup/DominoServer");
    if (c == NULL) return -1;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "SetupProgressBar", "(Ljava/lang/String;II)V");
    if (m == NULL) return -1;
    jstring s = (*env)->NewStringUTF(env, msg);
    (*env)->CallStaticVoidMethod(env, c, m, s, cmd, status);
    (*env)->DeleteLocalRef(env, s);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

static void network_info(JNIEnv *env, jclass c, jmethodID m, const char *text, int status)
{
    jstring s = (*env)->NewStringUTF(env, text);
    (*env)->CallStaticVoidMethod(env, c, m, s, status, 0);
    (*env)->DeleteLocalRef(env, s);
}

/* The password the ID file's owner gives when the setup document carries none (NULL: cancelled). */
static int prompt(JNIEnv *env, const char *file, char *out, size_t len)
{
    jclass c = (*env)->FindClass(env, "lotus/domino/setup/DominoServer");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "PromptHandler", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (m == NULL) return -1;
    jstring s = (*env)->NewStringUTF(env, file);
    jstring r = (jstring) (*env)->CallStaticObjectMethod(env, c, m, s);
    if ((*env)->ExceptionCheck(env) || r == NULL) return -1;
    const char *p = (*env)->GetStringUTFChars(env, r, NULL);
    snprintf(out, len, "%s", p);
    (*env)->ReleaseStringUTFChars(env, r, p);
    return 0;
}

/* ------------------------------------------------------------------ files */

static void trim(char *s)
{
    size_t n = strlen(s);
    while (n > 0 && (s[n - 1] == '\n' || s[n - 1] == '\r' || s[n - 1] == ' ' || s[n - 1] == '\t')) s[--n] = 0;
    size_t i = 0;
    while (s[i] == ' ' || s[i] == '\t') i++;
    memmove(s, s + i, n - i + 1);
}

/* The value of key= in an ini file, or 0 when there is none. */
static int ini_value(const char *path, const char *key, char *out, size_t len)
{
    FILE *f = fopen(path, "r");
    char line[LINE];
    size_t k = strlen(key);
    int found = 0;
    if (f == NULL) return 0;
    while (!found && fgets(line, sizeof line, f))
        if (strncasecmp(line, key, k) == 0 && line[k] == '=') {
            snprintf(out, len, "%s", line + k + 1);
            trim(out);
            found = 1;
        }
    fclose(f);
    return found;
}

static void data_dir(char *out, size_t len)
{
    if (!ini_value("notes.ini", "Directory", out, len) || out[0] == 0)
        if (getcwd(out, len) == NULL) snprintf(out, len, ".");
}

/* Sets key=value in notes.ini of the data directory, replacing the key's line or adding one. */
static int set_ini(const char *dir, const char *key, const char *value)
{
    char path[PATH_MAX], tmp[PATH_MAX], line[LINE];
    size_t k = strlen(key);
    int done = 0;
    snprintf(path, sizeof path, "%s/notes.ini", dir);
    snprintf(tmp, sizeof tmp, "%s/notes.ini.new", dir);
    FILE *in = fopen(path, "r"), *out = fopen(tmp, "w");
    if (out == NULL) { if (in) fclose(in); return -1; }
    while (in && fgets(line, sizeof line, in)) {
        if (strncasecmp(line, key, k) == 0 && line[k] == '=') {
            if (!done) fprintf(out, "%s=%s\n", key, value);
            done = 1;
        } else fputs(line, out);
    }
    if (!done) fprintf(out, "%s=%s\n", key, value);
    if (in) fclose(in);
    fclose(out);
    return rename(tmp, path);
}

static const char *get(const char *name)
{
    for (int i = 0; i < nitems; i++)
        if (strcasecmp(items[i].name, name) == 0) return items[i].value;
    return "";
}

static void unescape(char *s)
{
    char *d = s;
    for (; *s; s++) {
        if (*s == '\\' && s[1]) { s++; *d++ = *s == 'n' ? '\n' : *s == 'r' ? '\r' : *s; }
        else *d++ = *s;
    }
    *d = 0;
}

/* Reads the items of document noteId of the database file; returns 0 when found. */
static int read_document(const char *file, int noteId)
{
    FILE *f = fopen(file, "r");
    char line[LINE];
    int in = 0, found = 0;
    nitems = 0;
    if (f == NULL) return -1;
    while (fgets(line, sizeof line, f)) {
        if (line[0] != ' ' && line[0] != '\t') {
            in = strncmp(line, "document: ", 10) == 0 && (int) strtol(line + 10, NULL, 16) == noteId;
            found |= in;
            continue;
        }
        if (!in) continue;
        trim(line);
        char *sp = strchr(line, ' ');
        if (sp == NULL) continue;
        char kind[32];
        snprintf(kind, sizeof kind, "%.*s", (int) (sp - line), line);
        if (strcmp(kind, "created:") == 0 || strcmp(kind, "modified:") == 0 || strcmp(kind, "accessed:") == 0) continue;
        char *name = sp + 1, *colon = strchr(name, ':'), *value = name + strlen(name);
        if (colon) { *colon = 0; value = colon + 1; while (*value == ' ') value++; }
        unescape(value);
        item *it = NULL;
        for (int i = 0; i < nitems; i++) if (strcmp(items[i].name, name) == 0) it = &items[i];
        if (it == NULL) {
            if (nitems == MAXITEMS) continue;
            it = &items[nitems++];
            snprintf(it->name, sizeof it->name, "%s", name);
            it->value[0] = 0;
        } else if (colon) strncat(it->value, ",", sizeof it->value - strlen(it->value) - 1);
        strncat(it->value, value, sizeof it->value - strlen(it->value) - 1);
    }
    fclose(f);
    return found ? 0 : -1;
}

static int is_password(const char *name)
{
    size_t n = strlen(name);
    return n >= 8 && strcasecmp(name + n - 8, "Password") == 0;
}

static void hash(const char *pw, char *out)
{
    unsigned long long h = 0xcbf29ce484222325ULL;
    for (; *pw; pw++) { h ^= (unsigned char) *pw; h *= 0x100000001b3ULL; }
    sprintf(out, "%016llx", h);
}

static int write_id(const char *dir, const char *file, const char *name, const char *common, const char *first,
                    const char *middle, const char *last, const char *org, const char *ou, const char *country,
                    const char *password)
{
    char path[PATH_MAX], h[17] = "";
    if (file[0] == '/') snprintf(path, sizeof path, "%s", file); else snprintf(path, sizeof path, "%s/%s", dir, file);
    FILE *f = fopen(path, "w");
    if (f == NULL) return -1;
    if (password[0]) hash(password, h);
    fprintf(f, "# ID file of the setup library stand-in\nname: %s\ncommon: %s\nfirst: %s\nmiddle: %s\nlast: %s\n"
               "org: %s\norgunit: %s\ncountry: %s\npassword: %s\n", name, common, first, middle, last, org, ou, country, h);
    return fclose(f);
}

/* Reads "key: value" of an ID file; returns 0 when the file could be read. */
static int id_value(const char *file, const char *key, char *out, size_t len)
{
    FILE *f = fopen(file, "r");
    char line[LINE];
    size_t k = strlen(key);
    out[0] = 0;
    if (f == NULL) return -1;
    while (fgets(line, sizeof line, f))
        if (strncmp(line, key, k) == 0 && line[k] == ':') { snprintf(out, len, "%s", line + k + 1); trim(out); }
    fclose(f);
    return 0;
}

/* 0 the password opens the ID file, 1 there is no such file, 2 the password is wrong. */
static int verify(const char *file, const char *password)
{
    char stored[64], h[17] = "";
    if (access(file, R_OK) != 0 || id_value(file, "password", stored, sizeof stored) != 0) return 1;
    if (password[0]) hash(password, h);
    return strcmp(stored, h) == 0 ? 0 : 2;
}

/* ------------------------------------------------------------------ the setup */

static int fail(JNIEnv *env, const char *msg, const char *arg)
{
    char text[LINE];
    snprintf(text, sizeof text, "%s %s", msg, arg);
    progress(env, text, 16, 1);
    return 1;
}

static int create_ids(JNIEnv *env, const char *dir)
{
    char server[512], common[256], hier[512] = "", cn[512], pw[LINE];
    const char *org = get("OrgName"), *ou = get("OrgUnitName"), *cc = get("$CountryCode");
    snprintf(common, sizeof common, "%.*s", (int) strcspn(get("ServerName"), "/"), get("ServerName"));
    if (ou[0]) snprintf(hier + strlen(hier), sizeof hier - strlen(hier), "/OU=%s", ou);
    snprintf(hier + strlen(hier), sizeof hier - strlen(hier), "/O=%s", org);
    if (cc[0]) snprintf(hier + strlen(hier), sizeof hier - strlen(hier), "/C=%s", cc);

    if (strcmp(get("CertIDFile"), "1") != 0) {
        snprintf(pw, sizeof pw, "%s", get("CertifierPassword"));
        snprintf(cn, sizeof cn, "O=%s%s%s", org, cc[0] ? "/C=" : "", cc); /* the organization alone */
        if (write_id(dir, get("CertIDFileName"), cn, org, "", "", "", org, "", cc, pw)) return fail(env, "Cannot write", get("CertIDFileName"));
    }
    if (ou[0] && strcmp(get("OrgUnitIDFile"), "1") != 0) {
        snprintf(pw, sizeof pw, "%s", get("OrgUnitPassword"));
        snprintf(cn, sizeof cn, "%s", hier + 1);
        if (write_id(dir, get("OrgUnitIDFileName"), cn, ou, "", "", "", org, ou, cc, pw)) return fail(env, "Cannot write", get("OrgUnitIDFileName"));
    }
    if (strcmp(get("ServerIDFile"), "1") != 0) {
        snprintf(pw, sizeof pw, "%s", get("ServerPassword"));
        snprintf(server, sizeof server, "CN=%s%s", common, hier);
        if (write_id(dir, get("ServerIDFileName"), server, common, "", "", "", org, ou, cc, pw)) return fail(env, "Cannot write", get("ServerIDFileName"));
    }
    const char *adminPath = get("AdminUserIDPath");
    if (adminPath[0] && strcmp(get("AdminIDFile"), "1") != 0) {
        char name[512];
        snprintf(name, sizeof name, "%s%s%s%s%s", get("FirstName"), get("FirstName")[0] ? " " : "",
                 get("Middle"), get("Middle")[0] ? " " : "", get("LastName"));
        snprintf(server, sizeof server, "CN=%s%s", name, hier);
        snprintf(pw, sizeof pw, "%s", get("AdminPassword"));
        if (write_id(dir, adminPath, server, name, get("FirstName"), get("Middle"), get("LastName"), org, ou, cc, pw))
            return fail(env, "Cannot write", adminPath);
    }
    return 0;
}

/* An additional server brings its ID file: it must open with the password given (or asked for now). */
static int check_server_id(JNIEnv *env)
{
    char pw[LINE];
    const char *file = get("ServerIDFileName");
    if (strcmp(get("ServerIDFile"), "1") != 0) return 0;
    snprintf(pw, sizeof pw, "%s", get("ServerPassword"));
    int rc = verify(file, pw);
    if (rc == 2 && prompt(env, file, pw, sizeof pw) == 0) rc = verify(file, pw);
    if (rc == 1) return fail(env, "The ID file does not exist:", file);
    if (rc != 0) return fail(env, "The password does not open the ID file", file);
    return 0;
}

static int write_record(const char *dir, int noteId)
{
    char path[PATH_MAX];
    snprintf(path, sizeof path, "%s/serversetup.txt", dir);
    FILE *f = fopen(path, "w");
    if (f == NULL) return -1;
    fprintf(f, "# the setup document (note id %X) the setup library stand-in was handed; passwords left out\n", noteId);
    for (int i = 0; i < nitems; i++)
        fprintf(f, "%s=%s\n", items[i].name, is_password(items[i].name) && items[i].value[0] ? "(given)" : items[i].value);
    return fclose(f);
}

JNIEXPORT jint JNICALL Java_lotus_domino_setup_dominojni_setup(JNIEnv *env, jclass cls, jstring db, jint noteId)
{
    char dir[PATH_MAX], file[PATH_MAX];
    const char *name = (*env)->GetStringUTFChars(env, db, NULL);
    data_dir(dir, sizeof dir);
    snprintf(file, sizeof file, "%s/%s.nsf", dir, name);
    (*env)->ReleaseStringUTFChars(env, db, name);

    if (progress(env, "Reading the setup document", 4, 0) || progress(env, "10", 8, 0)) return -1;
    if (read_document(file, noteId) != 0) return fail(env, "No setup document in", file);
    if (write_record(dir, noteId) != 0) return fail(env, "Cannot write the record in", dir);

    if (progress(env, "Setting up the server's ID files", 4, 0) || progress(env, "40", 8, 0)) return -1;
    int rc = strcmp(get("ServerType"), "1") == 0 ? create_ids(env, dir) : check_server_id(env);
    if (rc != 0) return rc;

    if (progress(env, "Writing notes.ini", 4, 0) || progress(env, "80", 8, 0)) return -1;
    if (set_ini(dir, "ServerSetup", "1") != 0) return fail(env, "Cannot write notes.ini in", dir);
    if (progress(env, "The server is set up", 4, 0) || progress(env, "100", 8, 0)) return -1;
    return 0;
}

/* ------------------------------------------------------------------ this machine */

JNIEXPORT jint JNICALL Java_lotus_domino_setup_dominojni_getKnownNetworkPorts(JNIEnv *env, jclass cls)
{
    char host[256] = "localhost", text[512];
    struct addrinfo hints, *res = NULL;
    struct ifaddrs *ifs, *i;
    int n = 0;
    jclass c = (*env)->FindClass(env, "lotus/domino/setup/NetworkConfig");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "setNetworkInfo", "(Ljava/lang/String;II)V") : NULL;
    if (m == NULL) return -1;

    gethostname(host, sizeof host - 1);
    memset(&hints, 0, sizeof hints);
    hints.ai_flags = AI_CANONNAME;
    if (getaddrinfo(host, NULL, &hints, &res) == 0 && res && res->ai_canonname) snprintf(host, sizeof host, "%s", res->ai_canonname);
    if (res) freeaddrinfo(res);
    network_info(env, c, m, host, 96);

    /* one TCP/IP port per IPv4 interface that is up (the loopback only when there is no other) */
    for (int loop = 0; loop < 2 && n == 0; loop++) {
        if (getifaddrs(&ifs) != 0) return -1;
        for (i = ifs; i; i = i->ifa_next)
            if (i->ifa_addr && i->ifa_addr->sa_family == AF_INET && (i->ifa_flags & IFF_UP)
                && ((i->ifa_flags & IFF_LOOPBACK) != 0) == loop) {
                snprintf(text, sizeof text, "TCP/IP|%d|x|TCPIP|TCPIP", n++);
                network_info(env, c, m, text, 48);
            }
        freeifaddrs(ifs);
    }
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_lotus_domino_setup_dominojni_getModemList(JNIEnv *env, jclass cls)
{
    char dir[PATH_MAX], path[PATH_MAX + 8], text[1024];
    int n = 0;
    jclass c = (*env)->FindClass(env, "lotus/domino/setup/NetworkConfig");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "setNetworkInfo", "(Ljava/lang/String;II)V") : NULL;
    if (m == NULL) return -1;
    data_dir(dir, sizeof dir);
    snprintf(path, sizeof path, "%s/modems", dir);
    DIR *d = opendir(path);
    if (d == NULL) return 0;
    for (struct dirent *e; (e = readdir(d)) != NULL; ) {
        if (e->d_name[0] == '.') continue;
        snprintf(text, sizeof text, "%.*s|%d|%s", (int) strcspn(e->d_name, "."), e->d_name, n++, e->d_name);
        network_info(env, c, m, text, 64);
    }
    closedir(d);
    return 0;
}

JNIEXPORT jboolean JNICALL Java_lotus_domino_setup_dominojni_isIISInstalled(JNIEnv *env, jclass cls)
{
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_lotus_domino_setup_dominojni_initLogFilePath(JNIEnv *env, jclass cls, jstring f, jint sync)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_lotus_domino_setup_dominojni_getDataDirectories(JNIEnv *env, jclass cls, jstring key)
{
    char dir[PATH_MAX];
    if (!ini_value("notes.ini", "Directory", dir, sizeof dir) || dir[0] == 0) return 0;
    return progress(env, dir, 80, 0) == 0 ? 1 : 0;
}

JNIEXPORT jstring JNICALL Java_lotus_domino_setup_dominojni_getCurrentDirectory(JNIEnv *env, jclass cls)
{
    char dir[PATH_MAX];
    return getcwd(dir, sizeof dir) ? (*env)->NewStringUTF(env, dir) : NULL;
}

JNIEXPORT jint JNICALL Java_lotus_domino_setup_dominojni_setCurrentDirectory(JNIEnv *env, jclass cls, jstring dir)
{
    const char *d = (*env)->GetStringUTFChars(env, dir, NULL);
    int rc = chdir(d);
    (*env)->ReleaseStringUTFChars(env, dir, d);
    return rc;
}

JNIEXPORT jstring JNICALL Java_lotus_domino_setup_dominojni_getCurrentEnv(JNIEnv *env, jclass cls, jstring name)
{
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    const char *v = getenv(n);
    (*env)->ReleaseStringUTFChars(env, name, n);
    return v ? (*env)->NewStringUTF(env, v) : NULL;
}

JNIEXPORT jint JNICALL Java_lotus_domino_setup_dominojni_setCurrentEnv(JNIEnv *env, jclass cls, jstring name, jstring value)
{
    const char *n = (*env)->GetStringUTFChars(env, name, NULL), *v = (*env)->GetStringUTFChars(env, value, NULL);
    int rc = setenv(n, v, 1);
    (*env)->ReleaseStringUTFChars(env, name, n);
    (*env)->ReleaseStringUTFChars(env, value, v);
    return rc;
}

JNIEXPORT jint JNICALL Java_lotus_domino_setup_dominojni_cleanupCurrentEnv(JNIEnv *env, jclass cls)
{
    return 0;
}

static void set_field(JNIEnv *env, jobject info, const char *setter, const char *file, const char *key)
{
    char v[LINE];
    id_value(file, key, v, sizeof v);
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, info), setter, "(Ljava/lang/String;)V");
    if (m == NULL) return;
    jstring s = (*env)->NewStringUTF(env, v);
    (*env)->CallVoidMethod(env, info, m, s);
    (*env)->DeleteLocalRef(env, s);
}

JNIEXPORT jint JNICALL Java_lotus_domino_setup_dominojni_getInfoFromIDFile(JNIEnv *env, jclass cls, jstring id, jobject info)
{
    if (id == NULL) return 1;
    const char *f = (*env)->GetStringUTFChars(env, id, NULL);
    int rc = access(f, R_OK) == 0 ? 0 : 1;
    if (rc == 0) {
        set_field(env, info, "setServerName", f, "name");
        set_field(env, info, "setCommonName", f, "common");
        set_field(env, info, "setFirstName", f, "first");
        set_field(env, info, "setMiddleName", f, "middle");
        set_field(env, info, "setLastName", f, "last");
        set_field(env, info, "setOrgName", f, "org");
        set_field(env, info, "setOrgUnitName", f, "orgunit");
        set_field(env, info, "setCountry", f, "country");
    }
    (*env)->ReleaseStringUTFChars(env, id, f);
    return rc;
}

JNIEXPORT jint JNICALL Java_lotus_domino_setup_dominojni_verifyIDFilePassword(JNIEnv *env, jclass cls, jstring id, jstring password)
{
    if (id == NULL) return 1;
    const char *f = (*env)->GetStringUTFChars(env, id, NULL), *p = password ? (*env)->GetStringUTFChars(env, password, NULL) : "";
    int rc = verify(f, p);
    (*env)->ReleaseStringUTFChars(env, id, f);
    if (password) (*env)->ReleaseStringUTFChars(env, password, p);
    return rc;
}
