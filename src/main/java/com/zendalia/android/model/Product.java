/*
 * Models a product in two stages: a listing card with a few fields, and the full product page once
 * its details have been fetched, which the loaded flag marks. Many getters read a shared field
 * under another name, and several setters write the same field: setTitle and setName both fill
 * name, setUrl and setSlug both fill slug, setImageUrl and setCompressedImage both fill
 * compressedImage, and setLiked and setFavorite both fill liked. The list fields start empty, so
 * their getters return a list before any setter runs, and each setter stores the list it is given.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product: a listing card ("results") or, once its details are loaded, the full product page.
 * It travels between screens as the intent extra "OBJECT".
 */
@EvdezoInclude
public class Product implements Serializable {

    private boolean look;
    /**
     * id and productId are separate fields: getId returns id, while getContentId returns
     * productId.
     */
    private int id;
    private int productId;
    /**
     * The product's slug; a product opened from a link holds its URL here.
     */
    private String slug;
    private String seoTitle;
    /**
     * The id likes are sent for.
     */
    private int activityObjectId;
    /**
     * permalink and seoTitle have setters only; getSlug returns slug, not the permalink.
     */
    private String permalink;
    private String stylist;
    private int imageWidth;
    /**
     * Picture width and height are ints with setters only, so no getter here reads them back.
     */
    private int imageHeight;
    /**
     * The full-size picture.
     */
    private String image;
    /**
     * The picture shown in lists.
     */
    private String compressedImage;
    /**
     * Filled by both setName and setTitle, so whichever of the two runs last decides the name.
     */
    private String name;
    private String brand;
    private int likeCount;
    private String category;
    /**
     * A tag such as "NEW", shown over the picture.
     */
    private String productStamp;
    /**
     * purchasesCount, returnsCount and likeCount are stored as given, and this class has no getter
     * for them.
     */
    private int purchasesCount;
    private int returnsCount;
    /**
     * The discount is an int stored apart from the price texts and is not worked out from them
     * here.
     */
    private int discount;
    /**
     * The selling price as shown.
     */
    private String price;
    /**
     * The price before discount as shown.
     */
    private String originalPrice;
    private boolean accessory;
    /**
     * accessory and hasMultiFactorSizes are flags with setters only here.
     */
    private boolean hasMultiFactorSizes;
    private String seller;
    private float sellerRating;
    private String description;
    /**
     * Whether the product is on the user's wish list.
     */
    private boolean liked;
    private String welcomeText;
    /**
     * A list of strings kept apart from images, which holds ProductImage objects; only images has
     * a getter.
     */
    private ArrayList<String> imagesSmall = new ArrayList<String>();
    /**
     * Stock rows per size ("sizes"); the sizes offered are variantSizes.
     */
    private ArrayList<ListingInfo> sizes = new ArrayList<ListingInfo>();
    private ArrayList<ProductImage> images = new ArrayList<ProductImage>();
    /**
     * The user's own review, if any.
     */
    private String reviewId;
    private String reviewDescription;
    private String reviewFitting;
    private String reviewQuality;
    /**
     * Stored as an int, but getReviewRating returns it as a float, so a rating of 4 reads back as
     * 4.0.
     */
    private int reviewRating;
    private String reviewCreatedAt;
    private boolean purchased;
    /**
     * Only setReviewCount and getReviewCount touch it, and it is 0 until the setter runs.
     */
    private int reviewCount;
    private float productRating;
    /**
     * productTitle is a field apart from name, so setProductTitle does not change what getName
     * returns.
     */
    private String productTitle;
    private String blurb;
    private String originalImage;
    private String pcName;
    /**
     * The category slug, e.g. "women-jewellery".
     */
    private String pcSlug;
    private String pcParentName;
    private String pcParentSlug;
    private String productInfo;
    private String code;
    private String brandSlug;
    private String ancestry;
    /**
     * productQualityRating is a double set apart from productRating, which getRating and
     * hasRatings use.
     */
    private double productQualityRating;
    private boolean purchasable;
    private String sellerSlug;
    private String sellerDisplayStr;
    private String returnExchangeMessage;
    /**
     * originalAmount and amount are ints kept apart from the price texts, with setters only here.
     */
    private int originalAmount;
    private int amount;
    private int startCount;
    private String checkoutOptions;
    /**
     * visualSimilarProducts is returned by both getSimilarProducts and getItems, and
     * visualSimilarBrands by both getBrandProducts and getRelatedItems, so each pair hands out the
     * same list.
     */
    private ArrayList<ProductItem> visualSimilarProducts = new ArrayList<ProductItem>();
    private ArrayList<ProductItem> visualSimilarBrands = new ArrayList<ProductItem>();
    private Designer designer;
    private ArrayList<ProductAttribute> properties = new ArrayList<ProductAttribute>();
    /**
     * The flag is set on its own, so hasSizeChart can be true while getSizeChart still returns
     * null if setSizeChart never ran.
     */
    private boolean sizeChartExists;
    private SizeChart sizeChart;
    /**
     * Per variant key: the id that goes into the cart (as the email), prices and stock.
     */
    private ArrayList<UserProfile> variantDataMap = new ArrayList<UserProfile>();
    /**
     * The variants keyed by size or by size and colour, read back by getVariants.
     */
    private ArrayList<PriceVariant> variantsDataMain = new ArrayList<PriceVariant>();
    /**
     * Read back by getSizes, the only getter for either size list.
     */
    private ArrayList<SizeOption> variantSizes = new ArrayList<SizeOption>();
    /**
     * The key is set apart from the colour list that getColors returns, and it has no getter here.
     */
    private String extraVariantOptionsKey;
    private ArrayList<ColorOption> extraVariantOptions = new ArrayList<ColorOption>();
    /**
     * Whether the details have been loaded.
     */
    private boolean loaded;
    /**
     * This flag has only a setter here.
     */
    private boolean wishListInProgress;

    public void setLook(boolean look) {
        this.look = look;
    }

    public void setSeoTitle(String seoTitle) {
        this.seoTitle = seoTitle;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setStylist(String stylist) {
        this.stylist = stylist;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * The product page answers "title" where the listing answers "name": both are the name.
     */
    public void setTitle(String title) {
        this.name = title;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setPurchasesCount(int purchasesCount) {
        this.purchasesCount = purchasesCount;
    }

    public void setReturnsCount(int returnsCount) {
        this.returnsCount = returnsCount;
    }

    public void setAccessory(boolean accessory) {
        this.accessory = accessory;
    }

    public void setHasMultiFactorSizes(boolean hasMultiFactorSizes) {
        this.hasMultiFactorSizes = hasMultiFactorSizes;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setSellerRating(float sellerRating) {
        this.sellerRating = sellerRating;
    }

    public void setWelcomeText(String welcomeText) {
        this.welcomeText = welcomeText;
    }

    public void setImagesSmall(ArrayList<String> imagesSmall) {
        this.imagesSmall = imagesSmall;
    }

    /**
     * Writes sizes, the stock rows; it does not change what getSizes returns, since that comes
     * from variantSizes.
     */
    public void setSizes(ArrayList<ListingInfo> sizes) {
        this.sizes = sizes;
    }

    public void setReviewCreatedAt(String reviewCreatedAt) {
        this.reviewCreatedAt = reviewCreatedAt;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
    }

    public void setPcParentName(String pcParentName) {
        this.pcParentName = pcParentName;
    }

    public void setPcParentSlug(String pcParentSlug) {
        this.pcParentSlug = pcParentSlug;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public void setAncestry(String ancestry) {
        this.ancestry = ancestry;
    }

    public void setProductQualityRating(double productQualityRating) {
        this.productQualityRating = productQualityRating;
    }

    public void setPurchasable(boolean purchasable) {
        this.purchasable = purchasable;
    }

    public void setSellerSlug(String sellerSlug) {
        this.sellerSlug = sellerSlug;
    }

    public void setSellerDisplayStr(String sellerDisplayStr) {
        this.sellerDisplayStr = sellerDisplayStr;
    }

    public void setReturnExchangeMessage(String returnExchangeMessage) {
        this.returnExchangeMessage = returnExchangeMessage;
    }

    public void setOriginalAmount(int originalAmount) {
        this.originalAmount = originalAmount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setCheckoutOptions(String checkoutOptions) {
        this.checkoutOptions = checkoutOptions;
    }

    public void setExtraVariantOptionsKey(String extraVariantOptionsKey) {
        this.extraVariantOptionsKey = extraVariantOptionsKey;
    }

    public void setWishListInProgress(boolean wishListInProgress) {
        this.wishListInProgress = wishListInProgress;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * setSlug and setUrl share slug, so a later call to either replaces what the other stored, and
     * getSlug returns whichever came last.
     */
    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<ProductImage> getImages() {
        return images;
    }

    public void setImages(ArrayList<ProductImage> images) {
        this.images = images;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBrandSlug() {
        return brandSlug;
    }

    public void setBrandSlug(String brandSlug) {
        this.brandSlug = brandSlug;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    public SizeChart getSizeChart() {
        return sizeChart;
    }

    public void setSizeChart(SizeChart sizeChart) {
        this.sizeChart = sizeChart;
    }

    /**
     * Sets the slug to the URL the product is fetched from.
     */
    public void setUrl(String url) {
        slug = url;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Returns productId.
     */
    public int getContentId() {
        return productId;
    }

    public void setActivityObjectId(int activityObjectId) {
        this.activityObjectId = activityObjectId;
    }

    /**
     * Returns activityObjectId.
     */
    public int getObjectId() {
        return activityObjectId;
    }

    /**
     * Both getAlternateImageUrl and getSecondaryImageUrl return this full-size image, while
     * getImageUrl returns compressedImage.
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns image.
     */
    public String getAlternateImageUrl() {
        return image;
    }

    /**
     * Returns image.
     */
    public String getSecondaryImageUrl() {
        return image;
    }

    public void setCompressedImage(String compressedImage) {
        this.compressedImage = compressedImage;
    }

    /**
     * Sets compressedImage.
     */
    public void setImageUrl(String imageUrl) {
        // Writes the same field as setCompressedImage, so the two calls are interchangeable.
        compressedImage = imageUrl;
    }

    /**
     * Returns compressedImage.
     */
    public String getImageUrl() {
        return compressedImage;
    }

    public void setProductStamp(String productStamp) {
        this.productStamp = productStamp;
    }

    /**
     * Returns productStamp.
     */
    public String getTag() {
        return productStamp;
    }

    /**
     * getPrice and getSellingPrice both return this same text.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns price.
     */
    public String getSellingPrice() {
        return price;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Returns originalPrice.
     */
    public String getRealPrice() {
        return originalPrice;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Sets liked.
     */
    public void setFavorite(boolean favorite) {
        // Writes the same liked flag as setLiked, which isFavorite reads back.
        liked = favorite;
    }

    /**
     * Returns liked.
     */
    public boolean isFavorite() {
        return liked;
    }

    /**
     * getReview gives only this id text; the review's description, fitting and quality come from
     * their own getters.
     */
    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    /**
     * Returns reviewId.
     */
    public String getReview() {
        return reviewId;
    }

    public String getReviewDescription() {
        return reviewDescription;
    }

    public void setReviewDescription(String reviewDescription) {
        this.reviewDescription = reviewDescription;
    }

    public String getReviewFitting() {
        return reviewFitting;
    }

    public void setReviewFitting(String reviewFitting) {
        this.reviewFitting = reviewFitting;
    }

    public String getReviewQuality() {
        return reviewQuality;
    }

    public void setReviewQuality(String reviewQuality) {
        this.reviewQuality = reviewQuality;
    }

    public void setReviewRating(int reviewRating) {
        this.reviewRating = reviewRating;
    }

    public float getReviewRating() {
        return reviewRating;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    /**
     * Returns purchased: only buyers may review.
     */
    public boolean canWriteReview() {
        return purchased;
    }

    public void setProductRating(float productRating) {
        this.productRating = productRating;
    }

    /**
     * Returns productRating.
     */
    public float getRating() {
        return productRating;
    }

    /**
     * Whether the product has a rating.
     */
    public boolean hasRatings() {
        // 0, the value before setProductRating runs, counts as no rating, and so does any negative
        // value; 3.5 counts as rated.
        return productRating > 0;
    }

    public void setPcSlug(String pcSlug) {
        this.pcSlug = pcSlug;
    }

    /**
     * Returns pcSlug.
     */
    public String getCategoryPath() {
        return pcSlug;
    }

    /**
     * Returns code.
     */
    public String getSku() {
        return code;
    }

    public void setVisualSimilarProducts(ArrayList<ProductItem> visualSimilarProducts) {
        this.visualSimilarProducts = visualSimilarProducts;
    }

    /**
     * Returns visualSimilarProducts.
     */
    public ArrayList<ProductItem> getSimilarProducts() {
        return visualSimilarProducts;
    }

    /**
     * Returns visualSimilarProducts.
     */
    public ArrayList<ProductItem> getItems() {
        return visualSimilarProducts;
    }

    public void setVisualSimilarBrands(ArrayList<ProductItem> visualSimilarBrands) {
        this.visualSimilarBrands = visualSimilarBrands;
    }

    /**
     * Returns visualSimilarBrands.
     */
    public ArrayList<ProductItem> getBrandProducts() {
        return visualSimilarBrands;
    }

    /**
     * Returns visualSimilarBrands.
     */
    public ArrayList<ProductItem> getRelatedItems() {
        return visualSimilarBrands;
    }

    public void setProperties(ArrayList<ProductAttribute> properties) {
        this.properties = properties;
    }

    /**
     * Returns properties.
     */
    public ArrayList<ProductAttribute> getAttributes() {
        return properties;
    }

    public void setSizeChartExists(boolean sizeChartExists) {
        this.sizeChartExists = sizeChartExists;
    }

    /**
     * Returns sizeChartExists.
     */
    public boolean hasSizeChart() {
        return sizeChartExists;
    }

    public void setVariantDataMap(ArrayList<UserProfile> variantDataMap) {
        this.variantDataMap = variantDataMap;
    }

    /**
     * Returns variantDataMap.
     */
    public ArrayList<UserProfile> getSellers() {
        return variantDataMap;
    }

    public void setVariantsDataMain(ArrayList<PriceVariant> variantsDataMain) {
        this.variantsDataMain = variantsDataMain;
    }

    /**
     * Returns variantsDataMain.
     */
    public ArrayList<PriceVariant> getVariants() {
        return variantsDataMain;
    }

    public void setVariantSizes(ArrayList<SizeOption> variantSizes) {
        this.variantSizes = variantSizes;
    }

    /**
     * Returns variantSizes, the sizes offered.
     */
    public ArrayList<SizeOption> getSizes() {
        return variantSizes;
    }

    public void setExtraVariantOptions(ArrayList<ColorOption> extraVariantOptions) {
        this.extraVariantOptions = extraVariantOptions;
    }

    /**
     * Returns extraVariantOptions.
     */
    public ArrayList<ColorOption> getColors() {
        return extraVariantOptions;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Sets loaded.
     */
    public void setDetailsLoaded(boolean detailsLoaded) {
        // Writes the same flag as setLoaded, so either call changes what isLoaded returns.
        loaded = detailsLoaded;
    }
}
